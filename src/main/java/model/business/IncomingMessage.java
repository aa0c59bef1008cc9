/*
 * OnlineMessage that also records who sent it, by ID and by name; SentMessage mirrors this for the
 * receiver.
 */
package model.business;

public class IncomingMessage extends OnlineMessage {
	private String senderID;
	private String senderName;

	public String getSenderID() {
		return senderID;
	}

	public void setSenderID(String senderID) {
		this.senderID = senderID;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}
}
