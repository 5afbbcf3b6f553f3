/*
 * Checks, case by case, the error text that UserAuthenticationInputValidator produces for
 * authentication settings. Each test starts from a shared base input and adds or removes one field
 * at a time. After each change it builds a fresh validator over the same Parameters and compares
 * the formatted errors with an expected string. The tests show that each auth method reports only
 * its own fields, that turning sync on adds more required fields, and that errors always appear in
 * a fixed field order.
 */
package com.meldaro.uptime.base.users.authentication;

import com.meldaro.uptime.base.util.Parameters;

import junit.framework.TestCase;

public class UserAuthenticationInputValidatorTest extends TestCase {
    /**
     * Shared input, rebuilt in setUp before every test, so changes made by one test never reach
     * another.
     */
    private Parameters userInput;

    @Override
    protected void setUp() throws Exception {
        userInput = new Parameters();

        // Base values that any auth method can carry; the LDAP tests that expect a missing-URL
        // error remove ldap_url first, because it is already present here.
        userInput("ldap_url", "ldap://example.com:123");
        userInput("user_group", "1");
        userInput("user_role", "1");
        userInput("username_maps_to", "sAMAccountName");
        // testFieldMappings removes this key to reach the missing-mapping error.
        userInput("username_maps_to", "something");
    }

    /**
     * With no auth_method key at all, the only error asks for a method to be selected, and no
     * field-specific errors appear.
     */
    public void testSelectedAuthMethod() {
        assertErrors("auth_method:Please select an Auth Method.");
    }

    /**
     * DB needs none of the directory fields, so the base input alone gives no errors.
     */
    public void testDbMethodGivesNoErrors() {
        userInput("auth_method", "DB");
        assertNoErrors();
    }

    /**
     * Each step clears one message and leaves the others in the same order, which shows the
     * validator lists the primary controller first, then the port, then the domain.
     */
    public void testRequiredFieldsForActiveDirectoryWithoutSync() {
        userInput("auth_method", "AD");
        assertErrors("ad_primary_domain_controller:Missing Primary Domain Controller.|ad_port:Invalid Port Number.|ad_domain:Missing Domain Name.");

        userInput("ad_primary_domain_controller", "pdc");
        assertErrors("ad_port:Invalid Port Number.|ad_domain:Missing Domain Name.");
        userInput("ad_domain", "dn");
        assertErrors("ad_port:Invalid Port Number.");
        userInput("ad_port", "123");
        assertNoErrors();
    }

    /**
     * Sync errors appear only once sync is on, even though the AD fields already pass; the group
     * message here names AD.
     */
    public void testRequiredFieldsForActiveDirectoryWithSync() {
        userInput("auth_method", "AD");
        userInput("ad_primary_domain_controller", "pdc");
        userInput("ad_domain", "dn");
        userInput("ad_port", "123");

        assertNoErrors();
        userInput("sync", "on");
        assertErrors("sync_period:Invalid Sync Period.|group_dn:Missing AD Group Distinguished Name.");
        userInput("sync_period", "1h");
        assertErrors("group_dn:Missing AD Group Distinguished Name.");
        userInput("group_dn", "group");
        assertNoErrors();
    }
	
	public void testRequiredFieldsForLdapWithoutSync() {
		userInput("auth_method", "LDAP");
        // Removes the URL set in setUp so that both LDAP errors appear, with the URL error before
        // the query error.
        userInput.remove("ldap_url");
		assertErrors("ldap_url:Missing LDAP URL.|ldap_query:Missing LDAP Query.");
		
		userInput("ldap_url", "ldap://example.com:123");
		assertErrors("ldap_query:Missing LDAP Query.");
		userInput("ldap_query", "CN=%s,OU=Employees,DC=example,DC=com");
		assertNoErrors();		
	}

    /**
     * These are the same sync checks as for AD, but the group DN message names LDAP, so its
     * wording depends on auth_method.
     */
    public void testRequiredFieldsForLdapWithSync() {
        userInput("auth_method", "LDAP");
        userInput("ldap_query", "CN=%s,OU=Employees,DC=example,DC=com");
        assertNoErrors();
        userInput("sync", "on");
        assertErrors("sync_period:Invalid Sync Period.|group_dn:Missing LDAP Group Distinguished Name.");
        userInput("sync_period", "1h");
        assertErrors("group_dn:Missing LDAP Group Distinguished Name.");
        userInput("group_dn", "gee");
        assertNoErrors();
    }

    /**
     * A missing port and a non-numeric one such as xyz give the same message.
     */
    public void testActiveDirectoryPortNumber() {
        userInput("auth_method", "AD");
        userInput("ad_primary_domain_controller", "pdc");
        userInput("ad_domain", "domain");
        assertErrors("ad_port:Invalid Port Number.");
        userInput("ad_port", "xyz");
        assertErrors("ad_port:Invalid Port Number.");
        userInput("ad_port", "123");
        assertNoErrors();
    }
	
	/**
	 * Text with no port, or a host whose port is missing or non-numeric such as 343d, gives the
	 * invalid-port message. Text with a numeric port but no ldap scheme gives the malformed
	 * message instead.
	 */
	public void testLdapUrl() {
		userInput("auth_method", "LDAP");
		userInput("ldap_query", "CN=%s,OU=Employees,DC=example,DC=com");
        userInput.remove("ldap_url");
		
		assertErrors("ldap_url:Missing LDAP URL.");
		userInput("ldap_url", "I'm a bad url with no port");
		assertErrors("ldap_url:The LDAP url has an invalid port.");
		userInput("ldap_url", "I'm a bad url with port:343");
		assertErrors("ldap_url:The LDAP url is malformed.");
		userInput("ldap_url", "ldap://badport.ca:343d");
		assertErrors("ldap_url:The LDAP url has an invalid port.");
		userInput("ldap_url", "ldap://noport.ca");
		assertErrors("ldap_url:The LDAP url has an invalid port.");

		userInput("ldap_url", "ldap://goodurl.ca:34324");
		assertNoErrors();
	}
	
	/**
	 * Port bounds as tested: 0 and 65525 pass, while 65536, -1 and the non-integer 343.24 all fail
	 * with the invalid-port message.
	 */
	public void testPortRange() {
		userInput("auth_method", "LDAP");
		userInput("ldap_query", "CN=%s,OU=Employees,DC=example,DC=com");
		
		userInput("ldap_url", "ldap://goodurl.ca:0");
		assertNoErrors();
		userInput("ldap_url", "ldap://goodurl.ca:65525");
		assertNoErrors();

		userInput("ldap_url", "ldap://goodurl.ca:65536");
		assertErrors("ldap_url:The LDAP url has an invalid port.");
		userInput("ldap_url", "ldap://goodurl.ca:-1");
		assertErrors("ldap_url:The LDAP url has an invalid port.");
		userInput("ldap_url", "ldap://goodurl.ca:343.24");
		assertErrors("ldap_url:The LDAP url has an invalid port.");
	}

	/**
	 * Any non-empty query passes; the text need not contain %s.
	 */
	public void testLdapQuery() {
		userInput("auth_method", "LDAP");
		
		assertErrors("ldap_query:Missing LDAP Query.");
		userInput("ldap_query", "asdf");
		assertNoErrors();
	}

	/**
	 * The username mapping is always required. Each optional mapping becomes required only once
	 * its _is_mapped flag is on. The steps build on each other, so every earlier mapping stays
	 * filled while the next flag is turned on.
	 */
	public void testFieldMappings() {
		userInput("auth_method", "LDAP");
        userInput("ldap_query", "%s");  // %s alone is accepted as a query
        userInput("group_dn", "something");
        userInput("sync", "on");
        userInput("sync_period", "1h");

        userInput.remove("username_maps_to");
		assertErrors("username_maps_to:Missing Username field mapping.");
		// An empty string counts as missing, the same as an absent key.
		userInput("username_maps_to", "");
		assertErrors("username_maps_to:Missing Username field mapping.");
		userInput("username_maps_to", "something");
		assertNoErrors();

		// first name
		userInput("first_name_is_mapped", "on");
		assertErrors("first_name_maps_to:Missing First Name field mapping.");
		userInput("first_name_maps_to", "something");
		assertNoErrors();

		// last name
		userInput("last_name_is_mapped", "on");
		assertErrors("last_name_maps_to:Missing Last Name field mapping.");
		userInput("last_name_maps_to", "something");
		assertNoErrors();

		// location
		userInput("location_is_mapped", "on");
		assertErrors("location_maps_to:Missing Location field mapping.");
		userInput("location_maps_to", "something");
		assertNoErrors();

		// email_address
		userInput("email_address_is_mapped", "on");
		assertErrors("email_address_maps_to:Missing Email Address field mapping.");
		userInput("email_address_maps_to", "something");
		assertNoErrors();

		// pager_address
		userInput("pager_address_is_mapped", "on");
		assertErrors("pager_address_maps_to:Missing Pager Address field mapping.");
		userInput("pager_address_maps_to", "something");
		assertNoErrors();

		// desktop_name
		userInput("desktop_name_is_mapped", "on");
		assertErrors("desktop_name_maps_to:Missing Desktop Name field mapping.");
		userInput("desktop_name_maps_to", "something");
		assertNoErrors();

		// desktop_workgroup
		userInput("desktop_workgroup_is_mapped", "on");
		assertErrors("desktop_workgroup_maps_to:Missing Desktop Workgroup field mapping.");
		userInput("desktop_workgroup_maps_to", "on");  // check that 'on' is accepted by validation
		assertNoErrors();
	}

	/**
	 * toCapitalizedEnglish turns underscores into spaces and capitalizes each word, for example
	 * first_name becomes First Name.
	 */
	public void testToEnglish() {
		UserAuthenticationInputValidator v = new UserAuthenticationInputValidator(userInput);
	
		assertEquals("First Name", v.toCapitalizedEnglish("first_name"));
		assertEquals("Location", v.toCapitalizedEnglish("location"));
	}

    private void userInput(String key, String value) {
        userInput.put(key, value);
    }

    /**
     * Having no errors means getFormattedErrors returns null, not an empty string.
     */
    private void assertNoErrors() {
        assertEquals(null, validate(userInput));
    }

    /**
     * The expected text is the #ERROR# marker and a newline, then key:message entries joined by |,
     * in the validator's order.
     */
    private void assertErrors(String errors) {
        assertEquals("#ERROR#\n" + errors, validate(userInput));
    }

    /**
     * A new validator is built for every check, so no result carries over from one assert to the
     * next.
     */
    private String validate(Parameters userInput) {
        UserAuthenticationInputValidator v = new UserAuthenticationInputValidator(userInput);
        return v.validate().getFormattedErrors();
    }

}
