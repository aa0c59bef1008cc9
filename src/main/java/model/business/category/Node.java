/*
 * Base tree node: a String key and an InternalNode parent, which stays null until setParent is
 * called.
 */
package model.business.category;

public class Node {
	private String key;
	private InternalNode parent;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public InternalNode getParent() {
		return parent;
	}

	public void setParent(InternalNode parent) {
		this.parent = parent;
	}
}
