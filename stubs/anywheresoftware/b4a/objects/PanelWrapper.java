// Stand-in for B4A's Panel: a view group whose children are reached by index, and which loads layouts.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import android.view.ViewGroup;

public class PanelWrapper extends ConcreteViewWrapper {
	@Override public ViewGroup getObject() { return (ViewGroup) view; }

	public ConcreteViewWrapper GetView(int index) {
		ConcreteViewWrapper v = new ConcreteViewWrapper();
		v.setObject(getObject().getChildAt(index));
		return v;
	}

	public void LoadLayout(String name, BA ba) throws Exception { LayoutBuilder.loadLayout(name, ba, getObject()); }
}
