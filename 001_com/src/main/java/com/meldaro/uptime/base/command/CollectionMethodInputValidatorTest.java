/*
 * Runs CollectionMethodInputValidator on hand-built parameter sets and checks that the expected
 * message is among the raw errors.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

import java.util.List;

import junit.framework.TestCase;

public class CollectionMethodInputValidatorTest extends TestCase {

    private Parameters userInput;

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        userInput = new Parameters();
    }

    private ValidationErrors runInputValidation(Parameters userInput) {
        CollectionMethodInputValidator inputValidator = new CollectionMethodInputValidator(userInput);
        ValidationErrors inputErrors = inputValidator.validate();
        return inputErrors;
    }

    public void testAgentPort() {
        // Only the method is given, with no port and no global-agent checkbox, and the port
        // message is expected.
        userInput.put("collection_method", "agent");
        assertError("Invalid Port Number.");
    }

    public void testWMIEmptyUsername() {
        userInput.put("collection_method", "wmi");
        // The password is not set either, so other messages may be reported too; only the username
        // message is checked.
        userInput.put("wmi_username", "");
        assertError("Username not specified");
    }

    public void testWMIEmptyPassword() {
        userInput.put("collection_method", "wmi");
        userInput.put("wmi_username", "username");
        userInput.put("wmi_password", "");
        assertError("Password not specified");
    }

    /**
     * Requires at least one error and an exact entry for the message in the raw list, not a
     * substring match.
     */
    private void assertError(String errorMessage) {
        ValidationErrors errors = runInputValidation(userInput);
        assertTrue(errors.hasError());
        List<String> rawErrors = errors.getRawErrors();
        assertTrue(rawErrors.contains(errorMessage));
    }

}
