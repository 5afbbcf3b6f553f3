/*
 * Checks that a User's fresh-fields map holds exactly the fields enabled by its sync-mask set,
 * keyed by each mask's string form. setUp fills every field and installs an empty mask set.
 * testSyncFields then grows that shared set one mask at a time. After each addition it checks that
 * the map size equals the set size and that the new key maps to the value set in setUp.
 */
package com.meldaro.uptime.base.users;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import junit.framework.TestCase;

public class UserTest extends TestCase {

	private User user;
	private Set<LdapSyncMask> ldapSyncMasks;
	private User updatedUser = new User();
	
	@Override
	protected void setUp() throws Exception {
		user = new User();
		
		user.setUserName("fsmith");
		user.setFirstName("Fred");
		user.setLastName("Smith");
		user.setLocation("Toronto");
		user.setEmailAddress("test@example.com");
		user.setMobileAddress("416-555-5555@example.com");
		user.setWindowsHostName("dev-host");
		user.setWindowsWorkgroupName("DEVGROUP");
		
		ldapSyncMasks = new HashSet<LdapSyncMask>();

		// The set starts empty, so testNoSyncFields expects an empty map even though every field
		// has a value.
		user.setLdapSyncMask(ldapSyncMasks);
	}
	
	public void testNoSyncFields() {
		Map<String,Object> freshFields = user.getFreshFields();
		
		assertEquals(0, freshFields.size());
	}
	
	public void testSyncFields() {
		// Order matters because each call adds to the same accumulated set: after the third call
		// three masks are enabled and the map must have exactly three entries.
		assertFieldAfterAddingMask(LdapSyncMask.Username, "fsmith");
		assertFieldAfterAddingMask(LdapSyncMask.FirstName, "Fred");
		assertFieldAfterAddingMask(LdapSyncMask.LastName, "Smith");
		assertFieldAfterAddingMask(LdapSyncMask.Location, "Toronto");
		assertFieldAfterAddingMask(LdapSyncMask.EmailAddress, "test@example.com");
		assertFieldAfterAddingMask(LdapSyncMask.MobileAddress, "416-555-5555@example.com");
		assertFieldAfterAddingMask(LdapSyncMask.WindowsHost, "dev-host");
		assertFieldAfterAddingMask(LdapSyncMask.WindowsWorkGroup, "DEVGROUP");
	}

	private void assertFieldAfterAddingMask(LdapSyncMask username, String expected) {
		addMask(username);
		assertKeyValuePairInOutputMap(username, expected);
	}

	private void assertKeyValuePairInOutputMap(LdapSyncMask ldapSyncMask, String expected) {
		Map<String,Object> freshFields = user.getFreshFields();

		// Comparing sizes shows that fields whose mask has not been added yet stay out of the map.
		assertEquals(ldapSyncMasks.size(), freshFields.size());
		
		String mapKey = ldapSyncMask.toString();
		Object object = freshFields.get(mapKey);
		assertEquals(expected, object.toString());
	}
	
	private void addMask(LdapSyncMask mask) {
		ldapSyncMasks.add(mask);
		// The set is handed to the user again after each addition, so the check holds whether or
		// not the user keeps its own copy.
		user.setLdapSyncMask(ldapSyncMasks);
		updatedUser.setLdapSyncMask(ldapSyncMasks);
	}

}
