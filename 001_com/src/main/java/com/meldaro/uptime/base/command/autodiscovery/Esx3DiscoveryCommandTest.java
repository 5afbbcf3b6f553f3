/*
 * Tests that checkForError reports each required parameter when it alone is blank. setUp fills
 * hostname, username and password with non-blank values, so each test blanks one field and expects
 * exactly one message after the "#ERROR#\n" prefix.
 */
package com.meldaro.uptime.base.command.autodiscovery;

import com.meldaro.uptime.base.util.Parameters;

import junit.framework.TestCase;

public class Esx3DiscoveryCommandTest extends TestCase {

	private Esx3DiscoveryCommand esx3DiscoverCommand;
	private Parameters userParams;
	private String userHostname;
	private String userUsername;
	private String userPassword;

	@Override
	protected void setUp() throws Exception {
		userParams = new Parameters();
		userHostname = "some hostname";
		userUsername = "some username";
		userPassword = "some password";
		userParams.put("hostname", userHostname);
		userParams.put("username", userUsername);
		userParams.put("password", userPassword);
		// The command needs no communicator here, since checkForError only reads the given
		// parameters.
		esx3DiscoverCommand = new Esx3DiscoveryCommand();
	}
	
	public void testErrorOnMissingHostname() {
		assertOnMissingParameter("hostname", "Virtual Center host name is empty.");
	}
	
	public void testErrorOnMissingUsername() {
		assertOnMissingParameter("username", "Username is empty.");
	}
	
	public void testErrorOnMissingPassword() {
		assertOnMissingParameter("password", "Password is empty.");
	}

	private void assertOnMissingParameter(String parameter, String expectedMessage) {
		// Overwriting with an empty string relies on Parameters.isEmpty treating "" as empty.
		userParams.put(parameter, "");
		validateAndAssertMessage(expectedMessage);
	}
	
	private void validateAndAssertMessage(String expectedMessage) {
		String error = esx3DiscoverCommand.checkForError(userParams);
		assertEquals("#ERROR#\n" + expectedMessage, error);
	}
}
