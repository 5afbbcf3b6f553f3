/*
 * JUnit 3 tests that pin the exact text produced by DirectoryConnectionFailure, covering SSL on
 * and off, with and without a backup domain controller, and null, empty or present usernames. Each
 * test compares whole strings, so any change to wording or spacing in the message builders must be
 * matched here.
 */
package com.meldaro.uptime.base.users.authentication;

import junit.framework.TestCase;

public class DirectoryConnectionFailureTest extends TestCase {
    /**
     * Only a primary controller is given and the backup is null or empty, so no "or Backup Domain
     * Controller" clause may appear.
     */
    public void testConstructActiveDirectoryMessageWithOnlyPrimaryUrl() {
        String primaryUrl = "pdc";
        String connectionErrorMessage = DirectoryConnectionFailure.createActiveDirectoryMessage(false, primaryUrl, null, "321", "domain", null);
        assertEquals("Could not authenticate with ActiveDirectory Server using Primary Domain Controller pdc not using SSL at port 321 using Domain Name domain", connectionErrorMessage);

        // An empty username must be treated like null and add no "and Username" suffix.
        connectionErrorMessage = DirectoryConnectionFailure.createActiveDirectoryMessage(false, primaryUrl, null, "321", "domain", "");
        assertEquals("Could not authenticate with ActiveDirectory Server using Primary Domain Controller pdc not using SSL at port 321 using Domain Name domain", connectionErrorMessage);

        connectionErrorMessage = DirectoryConnectionFailure.createActiveDirectoryMessage(false, primaryUrl, null, "321", "domain", "testuser");
        assertEquals("Could not authenticate with ActiveDirectory Server using Primary Domain Controller pdc not using SSL at port 321 using Domain Name domain and Username testuser", connectionErrorMessage);

        // An empty backup controller string is left out exactly as null is.
        connectionErrorMessage = DirectoryConnectionFailure.createActiveDirectoryMessage(false, primaryUrl, "", "321", "domain", "testuser");
        assertEquals("Could not authenticate with ActiveDirectory Server using Primary Domain Controller pdc not using SSL at port 321 using Domain Name domain and Username testuser", connectionErrorMessage);

        // With SSL enabled the word "not" disappears and the rest of the sentence is unchanged.
        connectionErrorMessage = DirectoryConnectionFailure.createActiveDirectoryMessage(true, primaryUrl, null, "321", "domain", "testuser");
        assertEquals("Could not authenticate with ActiveDirectory Server using Primary Domain Controller pdc using SSL at port 321 using Domain Name domain and Username testuser", connectionErrorMessage);
    }

    /**
     * Both controllers are present: the backup clause sits between the primary controller and the
     * SSL phrase, for either SSL setting.
     */
    public void testConstructActiveDirectoryMessageWithPrimaryAndBackupUrls() {
        String primaryUrl = "pdc";
        String secondaryUrl = "bdc";
        String connectionErrorMessage = DirectoryConnectionFailure.createActiveDirectoryMessage(false, primaryUrl, secondaryUrl, "321", "domain", "testuser");
        assertEquals("Could not authenticate with ActiveDirectory Server using Primary Domain Controller pdc or Backup Domain Controller bdc not using SSL at port 321 using Domain Name domain and Username testuser", connectionErrorMessage);

        connectionErrorMessage = DirectoryConnectionFailure.createActiveDirectoryMessage(true, primaryUrl, secondaryUrl, "321", "domain", "testuser");
        assertEquals("Could not authenticate with ActiveDirectory Server using Primary Domain Controller pdc or Backup Domain Controller bdc using SSL at port 321 using Domain Name domain and Username testuser", connectionErrorMessage);
    }

    /**
     * The LDAP message always echoes the raw query; the replacement explanation is added only for
     * a non-empty username.
     */
    public void testConstructLdapDirectoryMessage() {
        String ldapURL = "ldaps://ldap.example:747";
        String ldapQuery = "cn=%s,cn=Users,dc=testcorp,dc=example";
        String username = null;
        // A null username exercises the fallback where replace fails and the query is left
        // unfilled.
        String message  = DirectoryConnectionFailure.createLdapMessage(ldapURL, ldapQuery, username);
        assertEquals("Could not authenticate with LDAP Server using LDAP URL ldaps://ldap.example:747 and LDAP Query cn=%s,cn=Users,dc=testcorp,dc=example", message);

        message  = DirectoryConnectionFailure.createLdapMessage(ldapURL, ldapQuery, "");
        assertEquals("Could not authenticate with LDAP Server using LDAP URL ldaps://ldap.example:747 and LDAP Query cn=%s,cn=Users,dc=testcorp,dc=example", message);

        // Every "%s" becomes "testuser", so "cn=%s,cn=Users,..." is shown as
        // "cn=testuser,cn=Users,..." in brackets.
        message  = DirectoryConnectionFailure.createLdapMessage(ldapURL, ldapQuery, "testuser");
        assertEquals("Could not authenticate with LDAP Server using LDAP URL ldaps://ldap.example:747 and LDAP Query cn=%s,cn=Users,dc=testcorp,dc=example where every occurrence of \"%s\" is replaced by the " +
                "Username testuser (i.e. cn=testuser,cn=Users,dc=testcorp,dc=example)", message);
    }
}
