/*
 * Exercises the validator's messages. setUp builds input that passes: WMI is enabled with a
 * domain, username and password, login credentials are present, and there is no use-agent key.
 * Each test edits the plain map and then wraps it in a fresh Parameters before validating. Later
 * asserts within one test therefore see the earlier edits.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.util.Parameters;

import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

public class VirtualCenterPerformanceValidatorTest extends TestCase {
    private Map<String, String> userInput = new HashMap<String, String>();

    @Override
    protected void setUp() throws Exception {
        add("use-wmi", "true");
        addDomain();
        addWmiUsername();
        addWmiPassword();
        add("username", "fred");
        add("password", "secret");
    }

    /**
     * The steps build on each other: removing username, then password, then restoring username
     * yields one, then two, then the other missing field.
     */
    public void testLoginRequired() {
        remove("username");
        assertErrorMessage("Login username missing");
        remove("password");
        assertErrorMessage("Login username and password missing");
        add("username", "fred");
        assertErrorMessage("Login password missing");
    }

    public void testNoWmiFieldChecking() {
        // With use-wmi removed, the test expects the WMI fields to go unchecked, so removing all
        // of them still gives no error.
        remove("use-wmi");
        removeDomain();
        removeWmiPassword();
        removeWmiUsername();
        assertErrorMessage(null);
    }

    public void testMissingSingleWmiField() {
        removeWmiUsername();
        assertErrorMessage("WMI username missing");

        addWmiUsername();
        removeWmiPassword();
        assertErrorMessage("WMI password missing");
    }

    public void testMissingTwoWmiFields() {
        // The domain is already present from setUp, and the expected message shows it plays no
        // part in WMI validation.
        addDomain();
        removeWmiUsername();
        removeWmiPassword();
        assertErrorMessage("WMI username and password missing");
    }

    public void testAgentPort() {
        // setUp never adds agent-port, so the remove only ensures the key is absent.
        add("use-agent", "true");
        remove("agent-port");
        assertErrorMessage("Agent port missing");
    }

    private void assertErrorMessage(String expected) {
        Parameters wrappedInput = new Parameters(userInput);

        VirtualCenterPerformanceValidator validator = new VirtualCenterPerformanceValidator(wrappedInput);
        String errorMessage = validator.getErrorMessage();
        assertEquals(expected, errorMessage);
    }

    private void remove(String key) {
        userInput.remove(key);
    }

    private void add(String field, String value) {
        userInput.put(field, value);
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
}
