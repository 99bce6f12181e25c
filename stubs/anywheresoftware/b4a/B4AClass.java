// Stand-in for B4A's class-module base: a class module holds its own BA.
package anywheresoftware.b4a;

public interface B4AClass {
	abstract class ImplB4AClass implements B4AClass { public BA ba; }
}
