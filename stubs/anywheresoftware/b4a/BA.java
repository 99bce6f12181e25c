// Stand-in for B4A's runtime core: a module's context, its table of subs and the raising of events to them.
package anywheresoftware.b4a;

import android.app.Activity;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

public class BA {
	public interface SubDelegator {
		Object SubNotFound = new Object();
		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}
	public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();
	static final HashMap<Class<?>, BA> modules = new HashMap<>();
	public HashMap<String, Method> htSubs;
	public final Object target;
	public final Activity activity;
	public Exception lastException;

	public BA(BA parent, Object target, HashMap<String, Method> htSubs, String className) {
		this.target = target;
		this.htSubs = htSubs == null ? new HashMap<>() : htSubs;
		activity = parent != null ? parent.activity : target instanceof Activity ? (Activity) target : null;
		modules.put(target.getClass(), this);
	}

	/** The BA of the running module of this class, or null. */
	public static BA of(Object moduleClass) { return modules.get(moduleClass); }

	public void loadHtSubs(Class<?> c) {
		for (Method m : c.getDeclaredMethods())
			if (m.getName().startsWith("_")) htSubs.put(m.getName().substring(1), m);
	}

	/**
	 * allowDuringPause and throwIfMissed are ignored in this stub, unlike B4A, whose runtime acts
	 * on both.
	 */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwIfMissed, Object... params) {
		try {
			senderHolder.set(sender);
			if (target instanceof SubDelegator) {
				Object r = ((SubDelegator) target).callSub(event, sender, params);
				if (r != SubDelegator.SubNotFound) return r;
			}
			Method m = htSubs.get(event.toLowerCase());
			return m == null ? null : m.invoke(target, params);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static boolean isShellModeRuntimeCheck(BA ba) { return false; }
	public void setLastException(Exception e) { lastException = e; }
	public static String ObjectToString(Object o) { return String.valueOf(o); }
	public static double ObjectToNumber(Object o) { return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o)); }
	public static boolean ObjectToBoolean(Object o) { return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o)); }
	public static String NumberToString(double d) { return d == (long) d ? Long.toString((long) d) : Double.toString(d); }
	public static int switchObjectToInt(Object o, Object... options) { return Arrays.asList(options).indexOf(o); }
}
