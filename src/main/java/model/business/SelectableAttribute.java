/*
 * An Attribute with an ordered list of option strings, null until setOptions is called.
 */
package model.business;

import java.util.List;

public class SelectableAttribute extends Attribute {
	private List<String> options;

	public List<String> getOptions() {
		return options;
	}

	public void setOptions(List<String> options) {
		this.options = options;
	}
}
