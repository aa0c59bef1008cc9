/*
 * Plain bean pairing a displayName with a fieldName; subclasses add the option values as a Set or
 * as a List.
 */
package model.business;

public class Attribute {
	private String displayName;
	private String fieldName;

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
}
