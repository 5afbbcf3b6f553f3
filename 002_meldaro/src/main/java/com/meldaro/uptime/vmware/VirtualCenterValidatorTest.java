/*
 * Tests input validation for the virtual center form. Each test starts from the valid username,
 * port 443 and password that setUp puts in the map, then changes fields and compares the first
 * error message. Two anonymous validator subclasses narrow what runs: one checks only the poll
 * intervals, and the other skips the live connection check.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

public class VirtualCenterValidatorTest extends TestCase {

    /**
     * Parameters are built from this map at each assertion, so add and remove calls within a test
     * add up; JUnit 3 gives each test method a new instance with a fresh map.
     */
    private final Map<String, String> userInput = new HashMap<String, String>();

    @Override
    protected void setUp() throws Exception {
        add("username", "fred");
        add("web-services-port", "443");
        add("password", "secret");
    }

    /**
     * With setUp's input unchanged, the first error must be null.
     */
    public void testAllOK() {
        assertNoErrorMessage();
    }

    /**
     * An empty interval fails first. Setting a valid 32 then lets the invalid storage interval be
     * the first error reported.
     */
    public void testPollIntervals() {
        add("performance_data_polling_interval", "");
        assertProfileErrorMessage("Performance Data Polling Interval has to be positive integer");

        add("performance_data_polling_interval", "32");
        add("storage_polling_interval", "asdf");
        assertProfileErrorMessage("Storage Polling Interval has to be positive integer");
    }

    private void assertProfileErrorMessage(String expectedError) {
        String errorMessage = getProfileErrorMessage();
        assertEquals(expectedError, errorMessage);
    }

    private String getProfileErrorMessage() {
        // Overrides validate to run only the poll interval checks and return the errors collected.
        VirtualCenterProfileValidator validator = new VirtualCenterProfileValidator(new Parameters(userInput)) {
            @Override
            public ValidationErrors validate() {
                validatePollIntervals();
                return errors;
            }
        };

        VirtualCenterInfoValidatorHelper helper = new VirtualCenterInfoValidatorHelper();
        return helper.getFirstError(validator.validate());
    }

    /**
     * Removing the username gives the username message; also removing the password gives the
     * combined message; restoring the username leaves only the password message.
     */
    public void testLoginRequired() {
        remove("username");
        assertErrorMessage("Login username missing");

        remove("password");
        assertErrorMessage("Login username and password missing");

        add("username", "fred");
        assertErrorMessage("Login password missing");
    }

    public void testMissingPort() {
        // An empty port and a non-numeric port ("9aaa" in the next test) yield different messages.
        add("web-services-port", "");
        assertErrorMessage("Web Services Port missing");
    }

    public void testInvalidPort() {
        add("web-services-port", "9aaa");
        assertErrorMessage("Invalid web services port");
    }

    private void assertErrorMessage(String expectedError) {
        String errorMessage = getErrorMessage(new Parameters(userInput));
        assertEquals(expectedError, errorMessage);
    }

    private void assertNoErrorMessage() {
        String errorMessage = getErrorMessage(new Parameters(userInput));
        assertNull(errorMessage);
    }

    private void remove(String key) {
        userInput.remove(key);
    }

    private void add(String field, String value) {
        userInput.put(field, value);
    }

    private String getErrorMessage(Parameters userInput) {
        Parameters wrappedInput = new Parameters(userInput);
        // Skip the live connection check so only the input is validated
        VirtualCenterInfoValidator validator = new VirtualCenterInfoValidator(wrappedInput) {
            @Override
            protected void validateConnectionToVirtualCenter() {
            }
        };

        VirtualCenterInfoValidatorHelper helper = new VirtualCenterInfoValidatorHelper();
        return helper.getFirstError(validator.validate());
    }
}
