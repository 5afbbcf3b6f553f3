package com.meldaro.uptime.base.users;

public class LdapQuery {

	public static String createActiveDirectoryFormat(String domain, String username) {
		return domain + "\\" + username;
	}
	
	public static String createLdapFormat(String query, String ldapUser) {
		String ldapUsername = ldapUser;
		// Every "%s" is replaced; with a null user the template is returned unchanged. For
		// example, "CN=%s,OU=x" with "user1" gives "CN=user1,OU=x".
		if(ldapUsername != null) query = query.replace("%s", ldapUsername);
        return query;
	}
}
