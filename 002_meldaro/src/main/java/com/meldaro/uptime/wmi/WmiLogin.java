package com.meldaro.uptime.wmi;

import org.apache.commons.lang.StringUtils;

/**
 * The domain, username and password used to log in to a Windows host over WMI.
 */
public class WmiLogin {

	private final String domain;
	private final String username;
	private final String password;

	public WmiLogin(String domain, String username, String password) {
		this.domain = domain;
		this.username = username;
		this.password = password;
	}

	public String getDomain() {
		return domain;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * True when both the username and the password are filled in.
	 */
	public boolean hasCredentials() {
		return StringUtils.isNotEmpty(username) && StringUtils.isNotEmpty(password);
	}

	/**
	 * True when neither the username nor the password is filled in.
	 */
	public boolean hasEmptyCredentials() {
		// This is not the negation of hasCredentials. With only one of the two filled in, both
		// methods return false.
		return StringUtils.isEmpty(username) && StringUtils.isEmpty(password);
	}
}
