/*
 * JUnit 3 tests for UserAuthenticationUpgradeParser. Each test fills an old-format map, calls the
 * parser through convert and checks keys in the returned map. Several tests convert twice on the
 * same parser and map, changing one setting between the calls, which relies on the parser's map
 * being updated in place.
 */
package com.meldaro.setup.upgrade.version511.userauth;

import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

@SuppressWarnings("PMD.TestClassWithoutTestCases")
public class UserAuthenticationUpgradeParserTest extends TestCase {

    private Map<String, String> newConfigProperties;
    private Map<String, String> oldConfig;
    private UserAuthenticationUpgradeParser parser;

    @Override
    @SuppressWarnings("PMD.AtLeastOneConstructor")
    public void setUp() {
        this.parser = new UserAuthenticationUpgradeParser();
        this.oldConfig = new HashMap<String, String>();
    }

    /**
     * An empty map and the value "database" must both yield DB, since only "ldap" leads elsewhere.
     */
    public void testDbConversionFromV511() {
        convert();
        assertNewProperty("auth_method", "DB");

        oldConfig.put("authentication", "database");
        convert();
        assertNewProperty("auth_method", "DB");
    }

    public void testDbConversionFromV52() {
        convert();
        assertNewProperty("auth_method", "DB");

        // Even an explicit DB in the newer format goes through the non-ldap branch.
        oldConfig.put("userAuth_auth_method", "DB");
        convert();
        assertNewProperty("auth_method", "DB");
    }

    public void testIsAdQuery() {
        this.parser = new UserAuthenticationUpgradeParser();
        assertTrue(parser.isAdQuery("testdomain\\%s"));
        assertFalse(parser.isAdQuery("cn=%s,cn=users,dc=testdomain,dc=example"));
    }

    public void testExtractDomainNameFrom() {
        this.parser = new UserAuthenticationUpgradeParser();
        assertEquals("testdomain", parser.extractDomainNameFrom("testdomain\\%s"));
        assertEquals("TESTDOMAIN", parser.extractDomainNameFrom("TESTDOMAIN\\%s"));
        // Only the last three characters are removed, so an inner backslash survives.
        assertEquals("TEST\\DOMAIN", parser.extractDomainNameFrom("TEST\\DOMAIN\\%s"));
    }

    public void testIsSsl() {
        assertTrue(parser.isSsl("ldaps://asdf"));
        assertFalse(parser.isSsl("ldap://asdf"));
    }

    public void testExtractDomainControllerFrom() {
        // The host ends at the colon before the port, dropping the scheme, the port and the path.
        assertEquals("dc1.corp.example",
                parser.extractDomainControllerFrom("ldaps://dc1.corp.example:389/o=example.com"));
    }

    public void testExtractDomainControllerFromUrlWithoutPort() {
        // Without a port the host runs to the end of the string.
        assertEquals("dc1.corp.example", parser.extractDomainControllerFrom("ldap://dc1.corp.example"));
    }

    public void testExtractPortFrom() {
        // Digits are read after the host's colon until the slash.
        assertEquals("389",
                parser.extractPortFrom("ldaps://dc1.corp.example:389/o=example.com"));
    }

    public void testActiveDirectoryConversionFromV511() {
        oldConfig.put("authentication", "ldap");
        oldConfig.put("authentication.ldap.url", "ldap://dc1.corp.example:389");
        oldConfig.put("authentication.ldap.query", "testdomain\\%s");

        // A query ending in backslash-%s under method ldap selects the AD branch.
        convert();

        assertNewProperty("auth_method", "AD");
        assertNewProperty("ad_domain", "testdomain");
        assertNewProperty("ad_port", "389");
        // ad_ssl is written only for ldaps URLs, so a plain ldap URL must leave it absent.
        assertNoKeyExists("ad_ssl");

        // Only the URL changes before the second conversion; the other old keys stay in the reused
        // map.
        oldConfig.put("authentication.ldap.url", "ldaps://dc1.corp.example:389");
        convert();

        assertNewProperty("auth_method", "AD");
        assertNewProperty("ad_domain", "testdomain");
        assertNewProperty("ad_port", "389");
        assertNewProperty("ad_ssl", "on");
    }

    public void testActiveDirectoryConversionFromV52() {
        oldConfig.put("userAuth_auth_method", "ldap");
        oldConfig.put("userAuth_ldap_url", "ldap://dc1.corp.example:389");
        oldConfig.put("userAuth_ldap_query", "testdomain\\%s");

        convert();

        // The userAuth_ keys carry the same values, so the results must match the
        // authentication-key test.
        assertNewProperty("auth_method", "AD");
        assertNewProperty("ad_domain", "testdomain");
        assertNewProperty("ad_port", "389");
        assertNoKeyExists("ad_ssl");

        oldConfig.put("userAuth_ldap_url", "ldaps://dc1.corp.example:389");
        convert();

        assertNewProperty("auth_method", "AD");
        assertNewProperty("ad_domain", "testdomain");
        assertNewProperty("ad_port", "389");
        assertNewProperty("ad_ssl", "on");
    }

    public void testLdapConversionFromV511() {
        oldConfig.put("authentication", "ldap");
        String url = "ldaps://dc1.corp.example:389";
        oldConfig.put("authentication.ldap.url", url);
        String query = "cn=%s,cn=users,dc=testdomain,dc=example";
        oldConfig.put("authentication.ldap.query", query);

        convert();

        // A query that does not end in backslash-%s keeps the LDAP method, and the ldaps URL and
        // the query are copied unchanged.
        assertNewProperty("auth_method", "LDAP");
        assertNewProperty("ldap_url", url);
        assertNewProperty("ldap_query", query);

    }

    public void testLdapConversionFromV52() {
        oldConfig.put("userAuth_auth_method", "ldap");
        String url = "ldaps://dc1.corp.example:389";
        oldConfig.put("userAuth_ldap_url", url);
        String query = "cn=%s,cn=users,dc=testdomain,dc=example";
        oldConfig.put("userAuth_ldap_query", query);

        convert();

        assertNewProperty("auth_method", "LDAP");
        assertNewProperty("ldap_url", url);
        assertNewProperty("ldap_query", query);

    }

    private void convert() {
        // Stores the parser's map so the assert helpers can read it.
        newConfigProperties = parser.getNewConfigPropertiesFrom(oldConfig);
    }

    private void assertNewProperty(String key, String value) {
        assertEquals(value, newConfigProperties.get(key));
    }

    private void assertNoKeyExists(String string) {
        // Checks key presence rather than a null value, so a key mapped to null would still fail.
        assertFalse(newConfigProperties.containsKey(string));
    }
}
