package com.meldaro.uptime.base.users.authentication;

import java.util.Hashtable;

import javax.naming.Context;

/**
 * Builds the JNDI environment for a simple (user and password) bind to an LDAP or Active Directory
 * server; referrals are followed.
 */
public class LdapConnectionEnviroment {

	/**
	 * @param url the provider URL, e.g. "ldap://dc.example.com:389" or an "ldaps://" URL
	 */
	public static Hashtable<String, String> create(String url, String principal, String password) {
		// InitialContext takes its environment as a Hashtable.
		Hashtable<String, String> env = new Hashtable<String, String>();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		// JNDI follows referrals the directory returns instead of throwing a referral exception.
		env.put(Context.REFERRAL, "follow");
		env.put(Context.PROVIDER_URL, url);
		env.put(Context.SECURITY_AUTHENTICATION, "simple");
		env.put(Context.SECURITY_PRINCIPAL, principal);
		env.put(Context.SECURITY_CREDENTIALS, password);
		return env;
	}
}
