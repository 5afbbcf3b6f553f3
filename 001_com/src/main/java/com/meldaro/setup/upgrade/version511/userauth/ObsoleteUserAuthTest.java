/*
 * JUnit 3 tests that fill a map with old setting names and values, build an ObsoleteUserAuth from
 * it and check the method it reports, covering each key format alone and both together.
 */
package com.meldaro.setup.upgrade.version511.userauth;

import java.util.HashMap;

import junit.framework.TestCase;

@SuppressWarnings("PMD.TestClassWithoutTestCases")
public class ObsoleteUserAuthTest extends TestCase {

    private HashMap<String, String> config;

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        // A new map per test keeps settings from one test out of the next.
        config = new HashMap<String, String>();
    }

    public void testLdapFrom51() {
        oldSetting("authentication", "ldap");

        ObsoleteUserAuth createObsoleteUserAuth = createObsoleteUserAuth();
        assertEquals(createObsoleteUserAuth.getAuthMethod(), "ldap");
    }

    public void testActiveDirectoryFrom52() {
        oldSetting("userAuth_auth_method", "AD");

        ObsoleteUserAuth createObsoleteUserAuth = createObsoleteUserAuth();
        assertEquals(createObsoleteUserAuth.getAuthMethod(), "AD");
    }

    /**
     * With both formats set, the userAuth_auth_method value must win because the constructor tests
     * that key first.
     */
    public void testChooseMostRecentFormatIfBothPresent() {
        oldSetting("authentication", "ldap");
        oldSetting("userAuth_auth_method", "AD");

        ObsoleteUserAuth createObsoleteUserAuth = createObsoleteUserAuth();
        assertEquals(createObsoleteUserAuth.getAuthMethod(), "AD");
    }

    private ObsoleteUserAuth createObsoleteUserAuth() {
        return new ObsoleteUserAuth(this.config);
    }

    private void oldSetting(String name, String value) {
        this.config.put(name, value);
    }

}
