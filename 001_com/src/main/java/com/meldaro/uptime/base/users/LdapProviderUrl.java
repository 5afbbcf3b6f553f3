/*
 * Builds directory server URLs. A plain LDAP URL is passed through unchanged, while an Active
 * Directory URL is assembled from parts.
 */
package com.meldaro.uptime.base.users;

public class LdapProviderUrl {
	public static String createLdapUrl(String ldapUrl) {
		return ldapUrl;
	}

	public static String createActiveDirectoryUrl(boolean isSecure,
			String domainController, String port) {
		String protocol = "";
		if (isSecure) {
			protocol = "ldaps://";
		} else {
			protocol = "ldap://";
		}

		return protocol + domainController + ":" + port;
	}
}
