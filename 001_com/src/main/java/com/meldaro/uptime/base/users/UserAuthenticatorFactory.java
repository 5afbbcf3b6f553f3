/*
 * Picks an authenticator for an authentication type: ActiveDirectory and Ldap get
 * LdapAuthenticator, and every other type gets PasswordAuthenticator.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.base.users.authentication.LdapParameters;

public class UserAuthenticatorFactory {

	public static UserAuthenticator create(LdapParameters.AuthenticationType authenticationType) {
		// A null type throws NullPointerException here instead of falling back.
		switch (authenticationType) {
		case ActiveDirectory:
		case Ldap:
			return new LdapAuthenticator();
		}
		return new PasswordAuthenticator();
	}

}
