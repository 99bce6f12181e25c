// Stand-in for B4A's Common keywords; a component is what a module's getObject() returns.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.BA;

public class Common {
	public static final boolean True = true, False = false;
	public static final Object Null = null;
	public static boolean Not(boolean b) { return !b; }
	public static double Max(double a, double b) { return Math.max(a, b); }
	public static void Log(String s) { android.util.Log.i("B4A", s); }
	public static Object LastException(BA ba) { return ba.lastException; }

	public static boolean SubExists(BA ba, Object component, String sub) {
		BA b = BA.of(component);
		return b != null && b.htSubs.containsKey(sub.toLowerCase());
	}

	/**
	 * A component with no running BA throws here; B4A's CallSub does nothing then.
	 */
	public static Object CallSubNew2(BA ba, Object component, String sub, Object arg) {
		return BA.of(component).raiseEvent2(null, true, sub, false, arg);
	}
}
