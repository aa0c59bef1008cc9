/*
 * Message that also carries the id of its receiver.
 */
package model.business;

public class DraftedMessage extends Message {
	private String receiverID;
	
	public String getReceiverID() {
		return receiverID;
	}

	public void setReceiverID(String receiverID) {
		this.receiverID = receiverID;
	}
}
