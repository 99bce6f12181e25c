// Stand-in for B4A's layout loader: inflates res/layout/<name>.xml, runs the designer script and binds the views.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;

public class LayoutBuilder {
	public static class ViewWrapperAndAnchor {
		public final ConcreteViewWrapper vw;
		ViewWrapperAndAnchor(ConcreteViewWrapper vw) { this.vw = vw; }
	}
	static DisplayMetrics screen;
	static double rate;

	public static void setScaleRate(double r) { rate = r; }

	/** AutoScale: position, size and text size times 1 + rate * ((width + height) / ((320 + 430) * density) - 1). */
	public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		double s = 1 + rate * ((screen.widthPixels + screen.heightPixels) / (750.0 * screen.density) - 1);
		for (ViewWrapperAndAnchor v : views.values()) {
			ConcreteViewWrapper w = v.vw;
			w.setLeft((int) (w.getLeft() * s));
			w.setTop((int) (w.getTop() * s));
			w.setWidth((int) (w.getWidth() * s));
			w.setHeight((int) (w.getHeight() * s));
			if (w.getObject() instanceof TextView) {
				TextView t = (TextView) w.getObject();
				t.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (t.getTextSize() * s));
			}
		}
	}

	public static void loadLayout(String name, BA ba, ViewGroup parent) throws Exception {
		android.app.Activity a = ba.activity;
		int first = parent.getChildCount();
		a.getLayoutInflater().inflate(a.getResources().getIdentifier(name, "layout", a.getPackageName()), parent, true);
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
		// Only direct children of parent are bound and wired for clicks in this stub; B4A's loader
		// also binds views nested in panels.
		for (int i = first; i < parent.getChildCount(); i++) {
			View v = parent.getChildAt(i);
			String id = a.getResources().getResourceEntryName(v.getId()).toLowerCase();
			Field f = ba.target.getClass().getField("_" + id);
			ConcreteViewWrapper w = (ConcreteViewWrapper) f.getType().getDeclaredConstructor().newInstance();
			w.setObject(v);
			f.set(ba.target, w);
			views.put(id, new ViewWrapperAndAnchor(w));
			v.setOnClickListener(x -> ba.raiseEvent2(x, false, id + "_click", false));
		}
		screen = a.getResources().getDisplayMetrics();
		Class.forName(a.getPackageName() + ".designerscripts.LS_" + name)
				.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
				.invoke(null, views, screen.widthPixels, screen.heightPixels, screen.density);
	}
}
