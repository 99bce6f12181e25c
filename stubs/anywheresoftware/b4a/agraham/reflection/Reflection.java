// Stand-in for the B4A Reflection library: fields and methods of Target, reached by name through Java reflection.
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4a.BA;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Reflection {
	public Object Target;

	public Object GetField(String name) throws Exception {
		for (Class<?> c = Target.getClass(); c != null; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (f.getName().equals(name)) {
					f.setAccessible(true);
					return f.get(Target);
				}
		throw new NoSuchFieldException(name);
	}

	public Object RunMethod(String method) throws Exception { return RunMethod4(method, null, null); }

	public Object RunMethod2(String method, String arg, String type) throws Exception {
		return RunMethod4(method, new Object[] {convert(arg, type)}, new String[] {type});
	}

	public Object RunMethod3(String method, String arg1, String type1, String arg2, String type2) throws Exception {
		return RunMethod4(method, new Object[] {convert(arg1, type1), convert(arg2, type2)}, new String[] {type1, type2});
	}

	public Object RunMethod4(String method, Object[] args, String[] types) throws Exception {
		return run(Target.getClass(), Target, method, args, types);
	}

	public Object RunStaticMethod(String className, String method, Object[] args, String[] types) throws Exception {
		return run(Class.forName(className), null, method, args, types);
	}

	public Object CreateObject(String className) throws Exception { return Class.forName(className).getConstructor().newInstance(); }

	public Object GetActivity(BA ba) { return ba.activity; }

	static Class<?> type(String name) throws ClassNotFoundException {
		// Only int and boolean map to primitives in this stub; the Reflection library also takes
		// names such as java.lang.float and java.lang.long.
		return name.equals("java.lang.int") ? int.class : name.equals("java.lang.boolean") ? boolean.class : Class.forName(name);
	}

	/** A string argument as the value of the named type. */
	static Object convert(String arg, String type) throws ClassNotFoundException {
		Class<?> t = type(type);
		return t == int.class ? Integer.valueOf(arg) : t == boolean.class ? Boolean.valueOf(arg) : arg;
	}

	static Object run(Class<?> c, Object target, String method, Object[] args, String[] types) throws Exception {
		Class<?>[] t = new Class<?>[types == null ? 0 : types.length];
		for (int i = 0; i < t.length; i++) t[i] = type(types[i]);
		Method m = c.getMethod(method, t);
		m.setAccessible(true);
		try {
			return m.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof Exception x ? x : e;
		}
	}
}
