/*
 * Exercises each rejection rule of the validator. The baseline is an Active Directory setup with
 * access level 1, whose bit 2 is clear, and a "uid" attribute holding "bob". Each test changes one
 * input and checks the verdict.
 */
package com.meldaro.uptime.base.users.adldap;

import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;

import junit.framework.TestCase;

public class LdapUserAttributeValidatorTest extends TestCase {

	private LdapUserAttributeValidator validator;
	private Attributes attributes;
	private Integer accountDisabledMask = 2;

	@Override
	protected void setUp() throws Exception {
		validator = new LdapUserAttributeValidator();
		validator.setActiveDirectory(true);
		validator.setUserAccessLevel(1);
		validator.setUsernameFieldMapping("uid");

		attributes = new BasicAttributes();
		
		// BasicAttributes.put replaces an attribute with the same id, so later addRetrievedField
		// calls overwrite "bob".
		addRetrievedField("uid", "bob");
	}

	public void testRegularUsernameIsValid() {
		assertTrue(isValid());
	}
	
	public void testEmptyUsernameInvalidatesUsers() {
		addRetrievedField("uid", "");
		assertErrorEncountered();
		
		// A null value gives an attribute whose get returns null, which the validator treats as a
		// missing username.
		addRetrievedField("uid", null);
		assertErrorEncountered();
	}
	
	public void testSkipAdminUsername() {
		addRetrievedField("uid", "admin");
		assertErrorEncountered();
	}
	
	public void testNullOnDisabledUserForActiveDirectory(){
		// The value 2 has the disabled bit set, so the entry is rejected.
		validator.setUserAccessLevel(accountDisabledMask);
		assertErrorEncountered();
	}
	
	public void testValidOnACtiveUserForActiveDirectory() {
		Integer accountActive = 1;
		validator.setUserAccessLevel(accountActive);
		assertIsValid();
	}
	
	public void testDisabledUsersCheckOnlyOnActiveDirectory() {
		validator.setActiveDirectory(false);
		// The same disabled value passes once the directory is not Active Directory.
		validator.setUserAccessLevel(accountDisabledMask);
		
		assertIsValid();
	}

	public void testNoUserFromNullEmptyAttrrbiutes() {
		// isValid reads this field, so reassigning it makes the next validation see the new empty
		// set.
		attributes = new BasicAttributes();
		assertErrorEncountered();
		
		attributes = null;
		assertErrorEncountered();
	} 

	
	private void assertIsValid() {
		assertTrue(isValid());
	}
	
	private void assertErrorEncountered() {
		assertFalse(isValid());
	}
	
	private boolean isValid() {
		return validator.validate(attributes, new LdapMember("cn=member"));
	}
	
	private void addRetrievedField(String attribute, String value) {
		attributes.put(attribute, value);
	}
}
