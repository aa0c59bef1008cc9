/*
 * Holds a user id and token, both set by the constructor; the class has no setters.
 */
package model.business;

public class Credential {
	String userid;
	String token;
	public String getUserid() {
		return userid;
	}

	public String getToken() {
		return token;
	}

	public Credential(String userid, String token) {
		this.userid = userid;
		this.token = token;
	}
}
