/*
 * Login result passed to the login listener: success flag, message, token, uid and user name.
 */
package com.velsatro.rh.entity;

/**
 * The login result that an adapter hands to the framework.
 */
public class RHUserInfo {
	private String message;
	private boolean result;
	/**
	 * After a successful login the tests expect token, uid and userName to hold the same session
	 * id.
	 */
	private String token;
	private String uid;
	private String userName;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public boolean getResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
