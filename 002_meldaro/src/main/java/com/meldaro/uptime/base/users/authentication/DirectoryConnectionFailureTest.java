/*
 * JUnit 3 tests for DirectoryConnectionFailure's two message builders.
 * createActiveDirectoryMessage takes the SSL flag, primary controller, backup controller, port,
 * domain name and username, in that order. createLdapMessage takes the URL, the query template and
 * the username. The expected strings pin down which optional clauses appear when a value is null,
 * empty or set.
 */
package com.meldaro.uptime.base.users.authentication;

import junit.framework.TestCase;

public class DirectoryConnectionFailureTest extends TestCase {

    /**
     * Covers a null or empty backup controller, which leaves out the "or Backup Domain Controller"
     * clause.
     */
    public void testConstructActiveDirectoryMessageWithOnlyPrimaryUrl() {
        // With a null username the sentence ends after the domain name, with no Username clause.
        assertEquals(
            "Could not authenticate with ActiveDirectory Server using Primary Domain Controller pdc not using SSL at port 321 using Domain Name domain",
                    DirectoryConnectionFailure.createActiveDirectoryMessage(false, "pdc", null, "321", "domain", null));

        // An empty username is treated like null.
        assertEquals(
            "Could not authenticate with ActiveDirectory Server using Primary Domain Controller pdc not using SSL at port 321 using Domain Name domain",
                    DirectoryConnectionFailure.createActiveDirectoryMessage(false, "pdc", null, "321", "domain", ""));

        // A set username appends "and Username testuser".
        assertEquals(
            "Could not authenticate with ActiveDirectory Server using Primary Domain Controller pdc not using SSL at port 321 using Domain Name domain and Username testuser",
                    DirectoryConnectionFailure.createActiveDirectoryMessage(false, "pdc", null, "321", "domain", "testuser"));

        // An empty backup controller string is treated like null.
        assertEquals(
            "Could not authenticate with ActiveDirectory Server using Primary Domain Controller pdc not using SSL at port 321 using Domain Name domain and Username testuser",
                    DirectoryConnectionFailure.createActiveDirectoryMessage(false, "pdc", "", "321", "domain", "testuser"));

        // Setting the flag to true changes only "not using SSL" to "using SSL".
        assertEquals(
            "Could not authenticate with ActiveDirectory Server using Primary Domain Controller pdc using SSL at port 321 using Domain Name domain and Username testuser",
                    DirectoryConnectionFailure.createActiveDirectoryMessage(true, "pdc", null, "321", "domain", "testuser"));
    }

    /**
     * A backup controller is present here, checked once without SSL and once with it.
     */
    public void testConstructActiveDirectoryMessageWithPrimaryAndBackupUrls() {
        // With a backup, the two controllers are joined by "or Backup Domain Controller bdc",
        // which comes before the SSL clause.
        assertEquals(
            "Could not authenticate with ActiveDirectory Server using Primary Domain Controller pdc or Backup Domain Controller bdc not using SSL at port 321 using Domain Name domain and Username testuser",
                    DirectoryConnectionFailure.createActiveDirectoryMessage(false, "pdc", "bdc", "321", "domain", "testuser"));

        assertEquals(
            "Could not authenticate with ActiveDirectory Server using Primary Domain Controller pdc or Backup Domain Controller bdc using SSL at port 321 using Domain Name domain and Username testuser",
                    DirectoryConnectionFailure.createActiveDirectoryMessage(true, "pdc", "bdc", "321", "domain", "testuser"));
    }

    public void testConstructLdapDirectoryMessage() {
        // With an empty username the message stops after the query template, and %s is left as
        // written.
        assertEquals(
            "Could not authenticate with LDAP Server using LDAP URL ldaps://directory.example:747 and LDAP Query cn=%s,cn=Users,dc=sampledomain,dc=example",
                    DirectoryConnectionFailure.createLdapMessage(
                            "ldaps://directory.example:747",
                            "cn=%s,cn=Users,dc=sampledomain,dc=example",
                            ""));

        assertEquals(
            "Could not authenticate with LDAP Server using LDAP URL ldaps://directory.example:747 and LDAP Query cn=%s,cn=Users,dc=sampledomain,dc=example",
                    DirectoryConnectionFailure.createLdapMessage(
                            "ldaps://directory.example:747",
                            "cn=%s,cn=Users,dc=sampledomain,dc=example",
                            ""));

        // A set username adds a clause showing the query with every %s replaced, here giving
        // cn=testuser,cn=Users,dc=sampledomain,dc=example.
        assertEquals(
            "Could not authenticate with LDAP Server using LDAP URL ldaps://directory.example:747 and LDAP Query cn=%s,cn=Users,dc=sampledomain,dc=example where every occurrence of \"%s\" is replaced by the Username testuser (i.e. cn=testuser,cn=Users,dc=sampledomain,dc=example)",
                    DirectoryConnectionFailure.createLdapMessage(
                            "ldaps://directory.example:747",
                            "cn=%s,cn=Users,dc=sampledomain,dc=example",
                            "testuser"));
    }
}
