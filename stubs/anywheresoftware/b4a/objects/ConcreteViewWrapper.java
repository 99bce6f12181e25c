// Stand-in for B4A's view wrapper: position and size kept in the view's AbsoluteLayout.LayoutParams.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.widget.AbsoluteLayout;

public class ConcreteViewWrapper {
	View view;

	public View getObject() { return view; }
	public void setObject(View v) { view = v; }
	AbsoluteLayout.LayoutParams params() { return (AbsoluteLayout.LayoutParams) view.getLayoutParams(); }
	public int getLeft() { return params().x; }
	public int getTop() { return params().y; }
	public int getWidth() { return params().width; }
	public int getHeight() { return params().height; }
	public void setLeft(int x) { params().x = x; view.requestLayout(); }
	public void setTop(int y) { params().y = y; view.requestLayout(); }
	public void setWidth(int w) { params().width = w; view.requestLayout(); }
	public void setHeight(int h) { params().height = h; view.requestLayout(); }
}
