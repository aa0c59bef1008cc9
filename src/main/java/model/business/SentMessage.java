/*
 * An OnlineMessage seen from its writer's side, adding the receiver's id and name; a conversation
 * read by its writer yields these.
 */
package model.business;

public class SentMessage extends OnlineMessage {
	private String receiverID;
	private String receiverName;

	public String getReceiverID() {
		return receiverID;
	}

	public void setReceiverID(String receiverID) {
		this.receiverID = receiverID;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}
}
