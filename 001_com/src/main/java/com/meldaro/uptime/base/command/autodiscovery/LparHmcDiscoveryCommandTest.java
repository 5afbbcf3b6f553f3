/*
 * JUnit tests for parameter validation and error formatting in LparHmcDiscoveryCommand; none of
 * them contacts an HMC. Each test starts from parameters with all three values filled in, so
 * blanking one value checks that exactly one message appears.
 */
package com.meldaro.uptime.base.command.autodiscovery;

import com.meldaro.uptime.base.util.Parameters;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class LparHmcDiscoveryCommandTest extends TestCase {

    private LparHmcDiscoveryCommand hmcDiscoverCommand;

    private Parameters userParams;
    private String userHostname;
    private String userUsername;
    private String userPassword;

    @Override
    protected void setUp() throws Exception {

        // Rebuilt before every test, so a blanked parameter does not carry over to the next test.
        userParams = new Parameters();
        userHostname = "some hostname";
        userUsername = "some username";
        userPassword = "some password";

        userParams.put("hostname", userHostname);
        userParams.put("username", userUsername);
        userParams.put("password", userPassword);
        hmcDiscoverCommand = new LparHmcDiscoveryCommand();
    }

    public void testErrorOnMissingHostname() {
        assertOnMissingParameter("hostname", "Host name is empty.");
    }

    public void testErrorOnMissingUsername() {
        assertOnMissingParameter("username", "Username is empty.");
    }

    public void testErrorOnMissingPassword() {
        assertOnMissingParameter("password", "Password is empty.");
    }
    
    /**
     * Both overloads must return null: one for an empty list and one for a null string.
     */
    public void testCreateFrontEndErrorStringWithNullOrNoErrors() {
        assertNull(hmcDiscoverCommand.convertToFrontendErrorString(new ArrayList<String>()));
        String error = null;
        assertNull(hmcDiscoverCommand.convertToFrontendErrorString(error));
    }

    public void testCreateFrontEndErrorStringWithOneError() {
        List<String> errors = new ArrayList<String>();
        String errorMessage = "Fake Error";
        errors.add(errorMessage);
        String frontEndString = hmcDiscoverCommand.convertToFrontendErrorString(errors);
        assertEquals("#ERROR#\n" + errorMessage, frontEndString);
    }

    public void testCreateFrontEndErrorStringWithMultipleErrors() {
        List<String> errors = new ArrayList<String>();
        errors.add("Error1");
        errors.add("Error2");
        String error = hmcDiscoverCommand.convertToFrontendErrorString(errors);
        // Messages keep their list order and are joined with "|" after the marker and newline.
        assertEquals("#ERROR#\nError1|Error2", error);
    }

    public void testSingleErrorMessage() {
        String myError = "my Error";
        String errString = hmcDiscoverCommand.convertToFrontendErrorString(myError);
        assertEquals("#ERROR#\n" + myError, errString);
    }
    
    private void validateAndAssertMessage(String expectedMessage) {
        String error = hmcDiscoverCommand.checkForError(userParams);
        assertEquals("#ERROR#\n" + expectedMessage, error);
    }

    /**
     * Sets one parameter to the empty string, which checkForError must treat as empty. Only that
     * parameter's message may appear, which shows the other two still pass.
     */
    private void assertOnMissingParameter(String parameter, String expectedMessage) {
        userParams.put(parameter, "");
        validateAndAssertMessage(expectedMessage);
    }
}
