/*
 * Two-value flag for whether a network check succeeded or not.
 */
package api;

public enum NetworkStatus {
	OK,
	NOTOK
}
