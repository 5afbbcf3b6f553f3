/*
 * Checks directory URL building. LDAP URLs come back unchanged, and Active Directory URLs get a
 * protocol chosen by the secure flag plus the host and port.
 */
package com.meldaro.uptime.base.users;

import junit.framework.TestCase;

public class LdapUrlTest extends TestCase {
	private String port;

	@Override
	public void setUp() {
		// The same port is used for both secure and plain cases, so the tests show the port is
		// never changed by the secure flag.
		port = "389";
	}

	public void testLdapUrlFromConfig() {
		// The input is returned exactly as given.
		assertEquals("ldap://10.1.1.103:389", LdapProviderUrl.createLdapUrl("ldap://10.1.1.103:389"));
	}

	public void testActiveDirectoryUrlFromConfig() {
		String domainController = "dc-primary.example";
		String backupDomainController = "dc-backup.example";
		boolean isSecure = false;

		assertEquals("ldap://dc-primary.example:389", createActiveDirUrl(isSecure, domainController));
		assertEquals("ldap://dc-backup.example:389", createActiveDirUrl(isSecure, backupDomainController));
		isSecure = true;
		// Turning the secure flag on changes only the scheme, from ldap to ldaps, for both the
		// primary and backup controllers.
		assertEquals("ldaps://dc-primary.example:389", createActiveDirUrl(isSecure, domainController));
		assertEquals("ldaps://dc-backup.example:389", createActiveDirUrl(isSecure, backupDomainController));
	}

	private String createActiveDirUrl(boolean isSecure, String domainController) {
		return LdapProviderUrl.createActiveDirectoryUrl(isSecure, domainController, port);
	}
}
