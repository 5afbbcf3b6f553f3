/*
 * Exercises the validator's error messages through a map of raw input. setUp fills in a fully
 * valid form: agent on with port 9998, rescan interval 3, and WMI on with domain, username and
 * password. Each test removes or overrides entries and compares the first error message with the
 * expected text, where null means no error.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.util.Parameters;

import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

public class VirtualCenterAgentWmiValidatorTest extends TestCase {
    /**
     * JUnit 3 builds a new TestCase instance for each test method, so each test starts from a
     * fresh map that setUp then fills.
     */
    private final Map<String, String> userInput;

    public VirtualCenterAgentWmiValidatorTest() {
        userInput = new HashMap<String, String>();
    }

    @Override
    protected void setUp() throws Exception {
        add("use-agent", "true");
        add("agent-port", "9998");
        add("vm-rescan-interval","3");

        add("use-wmi","true");
        addDomain();
        addWmiPassword();
        addWmiUsername();
    }

    public void testInvalidRescanTime() {
        remove("vm-rescan-interval");
        // The three cases run in sequence on the same map, and each later put overrides the
        // missing key.
        assertErrorMessage("Rescan interval must be a positive integer");

        userInput.put("vm-rescan-interval", "asdf");
        assertErrorMessage("Rescan interval must be a positive integer");

        userInput.put("vm-rescan-interval", "3.4");
        assertErrorMessage("Rescan interval must be a positive integer");
    }

    public void testNoWmiFieldChecking() {
        remove("use-wmi");
        removeDomain();
        removeWmiPassword();
        removeWmiUsername();
        // With use-wmi absent, the missing WMI fields must not be reported.
        assertNoErrors();
    }

    public void testGlobalWMISettingsSelected() {
        add("use-wmi","true");
        add("wmi-global", "true");
        removeDomain();
        removeWmiPassword();
        // The username stays present here, but with wmi-global set the validator would skip it
        // anyway.
        assertNoErrors();
    }

    public void testMissingSingleWmiField() {
        add("use-wmi","true");
        add("wmi-global", "false");
        removeWmiUsername();
        assertErrorMessage("WMI username missing");
        // The username is restored first so that only one WMI field is missing at each assertion.
        addWmiUsername();
        removeWmiPassword();
        assertErrorMessage("WMI password missing");
    }

    public void testMissingTwoWmiFields() {
        add("use-wmi","true");
        add("wmi-global", "false");
        addDomain();
        removeWmiUsername();
        removeWmiPassword();
        // Username comes before password in the joined message.
        assertErrorMessage("WMI username and password missing");
    }

    public void testGlobalAgentSettingsSelected() {
        add("use-agent","true");
        add("agent-global", "true");
        remove("agent-port");
        assertNoErrors();
    }

    public void testMissingAgentPort() {
        add("use-agent","true");
        remove("agent-port");
        assertErrorMessage("Agent port missing");
    }

    public void testValidAgentPort() {
        add("use-agent","true");
        // The value is non-empty, so it passes the missing check and fails on the port format
        // instead.
        add("agent-port", "9aaa");
        assertErrorMessage("Invalid agent port");
    }

    private void assertErrorMessage(String expectedError) {
        Parameters parameters = new Parameters(userInput);
        String errorMessage = getErrorMessage(parameters);
        assertEquals(expectedError, errorMessage);
    }

    private String getErrorMessage(final Parameters userInput) {
        final Parameters wrappedInput = new Parameters(userInput);
        final VirtualCenterAgentWmiValidator validator =  new VirtualCenterAgentWmiValidator(wrappedInput);
        final VirtualCenterInfoValidatorHelper helper = new VirtualCenterInfoValidatorHelper();
        // getFirstError reduces the returned errors to one message; assertNoErrors expects null
        // from it.
        return helper.getFirstError(validator.validate());
    }

    private void assertNoErrors() {
        assertErrorMessage(null);
    }

    private void addWmiPassword() {
        add("wmi-password", "password");
    }

    private void addWmiUsername() {
        add("wmi-username", "username");
    }

    private void removeWmiPassword() {
        remove("wmi-password");
    }

    private void removeWmiUsername() {
        remove("wmi-username");
    }

    private void addDomain() {
        add("wmi-domain", "domain");
    }

    private void removeDomain() {
        remove("wmi-domain");
    }

    private void add(final String field, final String value) {
        userInput.put(field, value);
    }

    private void remove(String key) {
        userInput.remove(key);
    }
}
