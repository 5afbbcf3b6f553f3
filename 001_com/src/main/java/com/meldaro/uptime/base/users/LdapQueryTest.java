/*
 * Checks that LdapParameters builds its connection principal from a property map according to
 * auth_method. For LDAP the ldap_user value fills the %s in ldap_query. For AD the principal is
 * ad_domain, a backslash and ad_user.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.base.users.authentication.LdapParameters;

import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

public class LdapQueryTest extends TestCase {
	private Map<String, String> properties;

	@Override
	public void setUp() {
		// A new map for each test keeps the LDAP and AD properties from mixing.
		properties = new HashMap<>();
	}

	public void testLdapQueryFromConfig() {
		property("auth_method", "LDAP");
		property("ldap_user", "Test User");
		property("ldap_query", "CN=%s,OU=Employees,DC=example,DC=com");
		LdapParameters lp = new LdapParameters(properties);
		// The space in the user name is kept as is, with no escaping.
		assertEquals("CN=Test User,OU=Employees,DC=example,DC=com", lp.getConnectionPrincipal());
	}

	public void testActiveDirectoryQueryFromConfig() {
		property("auth_method", "AD");
		property("ad_user", "Test User");
		property("ad_domain", "TESTDOMAIN");
		LdapParameters lp = new LdapParameters(properties);
		assertEquals("TESTDOMAIN\\Test User", lp.getConnectionPrincipal());
	}

	private void property(String key, String value) {
		properties.put(key, value);
	}

}
