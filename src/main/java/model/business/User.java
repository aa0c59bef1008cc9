/*
 * Bean for a user's profile: name, email, phone, avatar, and bank name and number, all held as
 * Strings with no format checks.
 */
package model.business;

public class User {
	private String name;
	private String email;
	private String phone;
	private String avatar;
	/**
	 * Being Strings, phone and bank number keep any leading zeros.
	 */
	private String bankName;
	private String bankNumber;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankNumber() {
		return bankNumber;
	}

	public void setBankNumber(String bankNumber) {
		this.bankNumber = bankNumber;
	}
}
