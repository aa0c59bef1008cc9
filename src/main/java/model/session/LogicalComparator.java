/*
 * Tests two objects for equality by a rule the implementer defines.
 */
package model.session;

public interface LogicalComparator<T> {
	public boolean logicallyEquals(T o1, T o2);
}
