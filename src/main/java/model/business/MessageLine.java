/*
 * Bean pairing a user and a partner, each by ID and name, under one id with an update Date.
 */
package model.business;

import java.util.Date;

public class MessageLine {
	private String id;
	/**
	 * The Date is stored and returned as the same object, so mutating the returned Date changes
	 * this line's update time.
	 */
	private Date updateTime;
	/**
	 * The partner pair and the user pair are independent fields, and nothing here checks that the
	 * two sides differ.
	 */
	private String partnerID;
	private String partnerName;
	private String userID;
	private String userName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public String getPartnerID() {
		return partnerID;
	}

	public void setPartnerID(String partnerID) {
		this.partnerID = partnerID;
	}

	public String getPartnerName() {
		return partnerName;
	}

	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
