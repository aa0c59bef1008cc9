/*
 * Anything that can report its identifier as a string.
 */
package model.session;

public interface OnlineEntity {
	public String getIDString();
}
