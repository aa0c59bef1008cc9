/*
 * Node that carries a String value beside its inherited key and parent.
 */
package model.business.category;

public class ChildNode extends Node {
	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
