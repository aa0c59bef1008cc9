/*
 * Three upload states, IDLE, ONHOLD and BUSY, with no fields or methods.
 */
package api;

public enum UploadStatus {
    IDLE, ONHOLD, BUSY
}
