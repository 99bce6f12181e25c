// Stand-in for B4A's List: a wrapper of java.util.List.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;

@SuppressWarnings({"rawtypes", "unchecked"})
public class List {
	// Usable without Initialize, unlike B4A's uninitialized List, which throws.
	java.util.List list = new ArrayList();

	public void setObject(java.util.List l) { list = l; }
	public Object Get(int index) { return list.get(index); }
	public void Add(Object o) { list.add(o); }
	public int getSize() { return list.size(); }
}
