/*
 * Status a Line can carry: new, updated, or already read.
 */
package model.session;

public enum LineStatus {
	NEW, UPDATED, READ
}
