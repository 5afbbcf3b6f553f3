/*
 * Builds human-readable failure messages that describe the directory settings that were tried,
 * with one form for Active Directory and one for LDAP; both skip optional parts whose values are
 * null or empty.
 */
package com.meldaro.uptime.base.users.authentication;

public class DirectoryConnectionFailure {
    public static String createActiveDirectoryMessage(boolean isSsl, String primaryDomainController, String backupDomainController, String port, String domainName, String username) {
        String message = "Could not authenticate with ActiveDirectory Server using Primary Domain Controller " + primaryDomainController;
        if (!isEmpty(backupDomainController)) {
            message += " or Backup Domain Controller " + backupDomainController;
        }
        // Inserting " not" before " using SSL" yields "... pdc not using SSL at port 321".
        if (!isSsl) {
            message += " not";
        }
        message += " using SSL at port " + port
                + " using Domain Name " + domainName;
        if (!isEmpty(username)) {
            message += " and Username " + username;
        }
        return message;
    }

    public static String createLdapMessage(String url, String query, String username) {
        String filledInQuery;
        // A null username makes replace throw, so the catch keeps the unfilled query as the
        // example text.
        try{
            filledInQuery =query.replace("%s", username);
        }catch(Exception e) {
            filledInQuery = query;
        }
        // The raw query with its "%s" placeholders is shown; the filled-in form appears only as
        // the example in brackets.
        String message = "Could not authenticate with LDAP Server using LDAP URL " + url + " and LDAP Query " + query;
        if(!isEmpty(username)) {
            message += " where every occurrence of \"%s\" is replaced by the Username " + username + " (i.e. " + filledInQuery + ")";
        }

        return message;

    }

    private static boolean isEmpty(String input) {
        return input == null || "".equals(input);
    }
}
