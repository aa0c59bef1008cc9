/*
 * Attribute whose options form a Set, so duplicate options collapse into one and the type promises
 * no order.
 */
package model.business;

import java.util.Set;

public class CheckableAttribute extends Attribute {
	private Set<String> options;

	public Set<String> getOptions() {
		return options;
	}

	public void setOptions(Set<String> options) {
		this.options = options;
	}
}
