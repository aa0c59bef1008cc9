/*
 * Message extended with its own id, inbox id, attachment id and product id, the body text, created
 * and updated Dates, and read and removed flags. IncomingMessage and SentMessage build on it by
 * adding the other party.
 */
package model.business;

import java.util.Date;

public class OnlineMessage extends Message {
	private String id;
	private String inboxID;
	private String attachmentID;
	private String body;
	/**
	 * Dates are kept by reference, so a caller that changes a returned Date changes the message.
	 */
	private Date createTime;
	private Date updateTime;
	private String productID;
	/**
	 * Both flags default to false until set, so an unset message counts as unread and not removed.
	 */
	private boolean read;
	private boolean removed;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInboxID() {
		return inboxID;
	}

	public void setInboxID(String inboxID) {
		this.inboxID = inboxID;
	}

	public String getAttachmentID() {
		return attachmentID;
	}

	public void setAttachmentID(String attachmentID) {
		this.attachmentID = attachmentID;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public String getProductID() {
		return productID;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public boolean isRemoved() {
		return removed;
	}

	public void setRemoved(boolean removed) {
		this.removed = removed;
	}
}
