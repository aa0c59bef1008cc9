/*
 * Message holder with a body string and a MessageCategory; both stay null until set.
 */
package model.business;

public class Message {
	private String bodyBB;
	
	private MessageCategory category;
	
	public String getBodyBB() {
		return bodyBB;
	}

	public void setBodyBB(String bodyBB) {
		this.bodyBB = bodyBB;
	}

	public MessageCategory getCategory() {
		return category;
	}

	public void setCategory(MessageCategory category) {
		this.category = category;
	}
}
