/*
 * Wraps one value read from a group's member attribute.
 */
package com.meldaro.uptime.base.users.adldap;

public class LdapMember {
    private String member;

    public LdapMember(String member) {
        this.member = member;
    }

    public String getMember() {
        return member;
    }
}
