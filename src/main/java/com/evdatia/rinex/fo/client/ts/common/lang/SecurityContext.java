/*
 * Holds the session's fields as plain mutable values behind getters and setters; clear() sets all
 * five back to null.
 */
package com.evdatia.rinex.fo.client.ts.common.lang;

import com.evdatia.rinex.fo.client.ts.common.model.extra.ConnectionProfile;

/**
 * The session: company, user, user type, client and the connection profile logged in to. Filled
 * by a successful login, emptied by clear().
 */
public class SecurityContext {

	/**
	 * A single static slot: whichever context was assigned last is the one read through it.
	 */
	public static SecurityContext CURRENT_SECURITY_CONTEXT;

	private String coCode;
	private String userCode;
	private String userType;
	private String cltCode;
	private ConnectionProfile connectionProfile;

	public String getCoCode() {
		return coCode;
	}

	public void setCoCode(String coCode) {
		this.coCode = coCode;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getCltCode() {
		return cltCode;
	}

	public void setCltCode(String cltCode) {
		this.cltCode = cltCode;
	}

	public ConnectionProfile getConnectionProfile() {
		return connectionProfile;
	}

	public void setConnectionProfile(ConnectionProfile connectionProfile) {
		this.connectionProfile = connectionProfile;
	}

	/**
	 * After this, every getter returns null until its setter is called again.
	 */
	public void clear() {
		coCode = null;
		userCode = null;
		userType = null;
		cltCode = null;
		connectionProfile = null;
	}
}
