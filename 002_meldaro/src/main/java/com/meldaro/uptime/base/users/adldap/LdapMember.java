/*
 * Immutable holder for one group member string, fixed at construction.
 */
package com.meldaro.uptime.base.users.adldap;

public class LdapMember {

	private final String member;

	public LdapMember(String member) {
		this.member = member;
	}

	public String getMember() {
		return member;
	}
}
