/*
 * JUnit 3 tests that start each test with an empty input map from setUp, then add fields one at a
 * time and, after each step, run a new validator on the map and compare its formatted output.
 * assertErrors expects "#ERROR#\n" followed by the messages joined with "|" in the order the
 * validator adds them, and assertNoErrors expects null. Adding one field per step means each
 * assertion shows exactly which messages remain.
 */
package com.meldaro.uptime.base.users.authentication;

import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

public class UserAuthenticationInputValidatorTest extends TestCase {
    /**
     * Grows within a test across assertions and is replaced for each test by setUp.
     */
    private Map<String, String> userInput;

    @Override
    protected void setUp() throws Exception {
        userInput = new HashMap<String, String>();
    }

    /**
     * An empty map yields only the auth method message, because no other check runs.
     */
    public void testSelectedAuthMethod() {
        assertErrors("Please select an Auth Method.");
    }

    /**
     * "DB" matches neither "AD" nor "LDAP", so no field is checked.
     */
    public void testDbMethodGivesNoErrors() {
        userInput("auth_method", "DB");
        assertNoErrors();
    }

    /**
     * Sync is absent here, so only the three AD field checks run; the username mapping is set but
     * never checked.
     */
    public void testRequiredFieldsForActiveDirectoryWithoutSync() {
        userInput("auth_method", "AD");
        userInput("username_maps_to", "sAMAccountName");
        // The order follows the validator: domain controller, then port, then domain.
        assertErrors("Missing Primary Domain Controller.|Invalid Port Number.|Missing Domain Name.");

        userInput("ad_primary_domain_controller", "pdc");
        assertErrors("Invalid Port Number.|Missing Domain Name.");

        userInput("ad_domain", "dn");
        assertErrors("Invalid Port Number.");

        userInput("ad_port", "123");
        assertNoErrors();
    }

    /**
     * The first assertion shows role, group and group DN are ignored until sync is turned on.
     */
    public void testRequiredFieldsForActiveDirectoryWithSync() {
        userInput("auth_method", "AD");
        userInput("username_maps_to", "sAMAccountName");
        userInput("user_role", "1");
        userInput("user_group", "1");
        userInput("ad_primary_domain_controller", "pdc");
        userInput("ad_domain", "dn");
        userInput("ad_port", "123");
        assertNoErrors();

        userInput("sync", "on");
        // Username, role and group are already set, so only the period and group DN messages
        // appear, with the period first.
        assertErrors("Invalid Sync Period.|Missing AD Group Distinguished Name.");

        userInput("sync_period", "1h");
        assertErrors("Missing AD Group Distinguished Name.");

        userInput("group_dn", "group");
        assertNoErrors();
    }

    public void testRequiredFieldsForLdapWithoutSync() {
        userInput("auth_method", "LDAP");
        userInput("username_maps_to", "something");
        assertErrors("Missing LDAP URL.|Missing LDAP Query.");

        userInput("ldap_url", "ldap://localhost:389/o=example.com");
        assertErrors("Missing LDAP Query.");

        userInput("ldap_query", "CN=%s,OU=Employees,DC=example,DC=com");
        assertNoErrors();
    }

    /**
     * Mirrors the AD sync test; only the wording of the group DN message differs.
     */
    public void testRequiredFieldsForLdapWithSync() {
        userInput("auth_method", "LDAP");
        userInput("username_maps_to", "something");
        userInput("user_role", "1");
        userInput("user_group", "1");
        userInput("ldap_url", "ldap://localhost:389/o=example.com");
        userInput("ldap_query", "CN=%s,OU=Employees,DC=example,DC=com");
        assertNoErrors();

        userInput("sync", "on");
        assertErrors("Invalid Sync Period.|Missing LDAP Group Distinguished Name.");

        userInput("sync_period", "1h");
        assertErrors("Missing LDAP Group Distinguished Name.");

        userInput("group_dn", "gee");
        assertNoErrors();
    }

    /**
     * A missing port and the non-numeric "xyz" give the same message.
     */
    public void testActiveDirectoryPortNumber() {
        userInput("auth_method", "AD");
        userInput("username_maps_to", "sAMAccountName");
        userInput("ad_primary_domain_controller", "pdc");
        userInput("ad_domain", "domain");
        userInput("user_role", "1");
        userInput("user_group", "1");

        assertErrors("Invalid Port Number.");

        userInput("ad_port", "xyz");
        assertErrors("Invalid Port Number.");

        userInput("ad_port", "123");
        assertNoErrors();
    }

    public void testLdapUrl() {
        userInput("auth_method", "LDAP");
        userInput("username_maps_to", "something");
        userInput("ldap_query", "CN=%s,OU=Employees,DC=example,DC=com");
        userInput("user_role", "1");
        userInput("user_group", "1");

        assertErrors("Missing LDAP URL.");

        // The URL's content is not checked; any non-empty value such as "garbage" passes.
        userInput("ldap_url", "garbage");
        assertNoErrors();
    }

    public void testLdapQuery() {
        userInput("auth_method", "LDAP");
        userInput("username_maps_to", "something");
        userInput("ldap_url", "ldap://a");
        userInput("user_role", "1");
        userInput("user_group", "1");

        assertErrors("Missing LDAP Query.");

        // Any non-empty query passes.
        userInput("ldap_query", "asdf");
        assertNoErrors();
    }

    /**
     * Sync is on with a valid period and group DN, so only the mapping checks can fail.
     */
    public void testFieldMappings() {
        userInput("auth_method", "LDAP");
        userInput("ldap_url", "ldap://a");
        userInput("ldap_query", "%s");
        userInput("group_dn", "something");
        userInput("user_role", "1");
        userInput("user_group", "1");
        userInput("sync", "on");
        userInput("sync_period", "1h");

        assertErrors("Missing Username field mapping.");

        // An empty string counts as missing, the same as an absent key.
        userInput("username_maps_to", "");
        assertErrors("Missing Username field mapping.");

        userInput("username_maps_to", "something");
        assertNoErrors();

        // Each later step leaves the earlier mappings complete, so only the newest switched-on
        // mapping is reported.
        userInput("first_name_is_mapped", "on");
        assertErrors("Missing First Name field mapping.");

        userInput("first_name_maps_to", "something");
        assertNoErrors();

        userInput("last_name_is_mapped", "on");
        assertErrors("Missing Last Name field mapping.");

        userInput("last_name_maps_to", "something");
        assertNoErrors();

        userInput("location_is_mapped", "on");
        assertErrors("Missing Location field mapping.");

        userInput("location_maps_to", "something");
        assertNoErrors();


        userInput("email_address_is_mapped", "on");
        assertErrors("Missing Email Address field mapping.");

        userInput("email_address_maps_to", "something");
        assertNoErrors();

        userInput("pager_address_is_mapped", "on");
        assertErrors("Missing Pager Address field mapping.");

        userInput("pager_address_maps_to", "something");
        assertNoErrors();

        userInput("desktop_name_is_mapped", "on");
        assertErrors("Missing Desktop Name field mapping.");

        userInput("desktop_name_maps_to", "something");
        assertNoErrors();

        userInput("desktop_workgroup_is_mapped", "on");
        assertErrors("Missing Desktop Workgroup field mapping.");

        // The value is only tested for being non-empty, so "on" works as a mapping target.
        userInput("desktop_workgroup_maps_to", "on");
        assertNoErrors();
    }

    /**
     * toCapitalizedEnglish is protected and reachable here because the test is in the same
     * package.
     */
    public void testToEnglish() {
        UserAuthenticationInputValidator validator = new UserAuthenticationInputValidator(userInput);
        assertEquals("First Name", validator.toCapitalizedEnglish("first_name"));
        assertEquals("Location", validator.toCapitalizedEnglish("location"));
    }

    private void userInput(String key, String value) {
        userInput.put(key, value);
    }

    private void assertNoErrors() {
        // No errors must give null as the formatted result, not an empty string.
        assertEquals(null, validate(userInput));
    }

    private void assertErrors(String errors) {
        assertEquals("#ERROR#\n" + errors, validate(userInput));
    }

    private String validate(Map<String, String> userInput) {
        UserAuthenticationInputValidator validator = new UserAuthenticationInputValidator(userInput);
        return validator.performValidation().getFormattedErrors();
    }
}
