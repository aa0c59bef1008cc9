/*
 * Subclass of Attribute that adds no fields or methods.
 */
package model.business;

public class StringAttribute extends Attribute {
	
}
