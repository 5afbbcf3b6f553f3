/*
 * Builds LdapParameters from a string map shaped like saved settings and checks which User fields
 * LdapUser fills. For each field, "<field>_maps_to" names a directory attribute and
 * "<field>_is_mapped" set to "on" enables it. The tests show that a mapped but unenabled field
 * stays null. setUp maps and enables username, marks the directory as Active Directory with
 * auth_method "AD", and sets userAccountControl to "0".
 */
package com.meldaro.uptime.base.users.adldap;

import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.authentication.LdapParameters;

import java.util.HashMap;
import java.util.Map;

import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;

import junit.framework.TestCase;

public class LdapUserTest extends TestCase {

	private Map<String,String> authConfig;
	private Attributes retrievedAttributes;

	@Override
	protected void setUp() {
		authConfig = new HashMap<String, String>();
		retrievedAttributes = new BasicAttributes();
		addSyncedField("username", "fsmith");

		addUserInput("auth_method", "AD");
		// 0 has bit 2 clear, so the validator treats the account as enabled and a user is created.
		retrievedAttributes.put(new BasicAttribute("userAccountControl", "0"));
	}

	public void testCreateUserWithFieldNotSynced() {
		addDisabledFieldMapping("first_name", "Fred");

		User createUser = createUser();
		
		assertEquals("fsmith", createUser.getUserName());
		// The first name has a mapping and a retrieved value, but without "_is_mapped" it is not
		// copied.
		assertEquals(null, createUser.getFirstName());
	}
	
	public void testCreateUserWithFirstNameSynced() {
		addSyncedField("first_name", "Fred");
		
		User createUser = createUser();
		
		assertEquals("Fred", createUser.getFirstName());
	}

	public void testCreateFullUser() {
		addSyncedField("first_name", "Fred");
		addSyncedField("last_name", "Smith");
		addSyncedField("location", "Toronto");
		addSyncedField("email_address", "test@example.com");
		// The assertions below show pager_address feeding the mobile address, desktop_name the
		// Windows host and desktop_workgroup the workgroup.
		addSyncedField("pager_address", "416-555-5555@example.com");
		addSyncedField("desktop_name", "dev-fsmith");
		addSyncedField("desktop_workgroup", "DEVELOPERS");
		
		User createUser = createUser();

		assertEquals("Fred", createUser.getFirstName());
		assertEquals("Smith", createUser.getLastName());
		assertEquals("Toronto", createUser.getLocation());
		assertEquals("test@example.com", createUser.getEmailAddress());
		assertEquals("416-555-5555@example.com", createUser.getMobileAddress());
		assertEquals("dev-fsmith", createUser.getWindowsHostName());
		assertEquals("DEVELOPERS", createUser.getWindowsWorkgroupName());
	}
	
	private void addSyncedField(String field, String value) {
		addDisabledFieldMapping(field, value);
		enableSyncField(field);
	}

	private void enableSyncField(String field) {
		authConfig.put(field + "_is_mapped", "on");
	}

	private void addDisabledFieldMapping(String field, String value) {
		String dbField = field + "_maps_to";
		// The attribute name is the config key plus a fixed suffix, e.g.
		// "first_name_maps_toUserSpecifiedKey". The retrieved value is stored under that same name
		// so the mapping resolves.
		String fieldMapping = dbField + "UserSpecifiedKey";
		authConfig.put(dbField, fieldMapping);
		retrievedValue(fieldMapping, value);
	}

	private User createUser() {
		LdapParameters ldapParameter = new LdapParameters(authConfig);
		LdapUser ldapUser = new LdapUser(ldapParameter);
		// An empty member string is enough, since the member is used only in validator log
		// messages.
		User createUser = ldapUser.createUptimeUser(retrievedAttributes, new LdapMember(""));
		return createUser;
	}

	private void retrievedValue(String fieldMapping, String value) {
		retrievedAttributes.put(new BasicAttribute(fieldMapping, value));
	}

	private void addUserInput(String fieldKey, String fieldMapping) {
		authConfig.put(fieldKey, fieldMapping);
	}

}
