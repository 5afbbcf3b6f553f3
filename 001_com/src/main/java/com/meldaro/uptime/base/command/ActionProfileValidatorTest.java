/*
 * Tests ActionProfileValidator by filling a map of form fields, wrapping it in Parameters and
 * checking the error messages that validate() returns. setUp gives a baseline with a fresh name,
 * notification start and end of 1, the agent connection type and a service_action of 0, and the
 * add helpers layer on whole sections. Every assertion builds a new validator from the map as it
 * stands, so a test can change fields one at a time and assert after each step. The profiles
 * already saved are passed in as a map from id to name, which the name checks use.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

public class ActionProfileValidatorTest extends TestCase {

    /**
     * Form fields keyed by the names the validator reads; setUp rebuilds it before each test, and
     * tests change it in place between assertions.
     */
    private Map<String, String> userInput;
    /**
     * Saved profiles by id; id 1 named "savedProfile1" is what the name clash and rename tests
     * rely on.
     */
    private Map<Long, String> existingActionProfiles;

    @Override
    protected void setUp() throws Exception {

        existingActionProfiles = new HashMap<Long, String>();
        existingActionProfiles.put(1L, "savedProfile1");

        userInput = new HashMap<String, String>();
        userInput.put("actionprofilename", "freshProfile");
        userInput.put("notificationStart", "1");
        userInput.put("notificationEnd", "1");
        userInput.put("connectiontype", "agent");
        userInput.put("service_action", "0");
    }

    public void testEverythingIsSetForWindowsAgent() {
        addWindowsAgentUserInput();
        addSplunkUserInput();
        addSnmpUserInput();

        assertPassingValidation();
    }

    public void testEverythingIsSetForWmi() {

        addWmiUserInput();
        addSplunkUserInput();
        addSnmpUserInput();

        assertPassingValidation();
    }

    public void testNameIsMandatory() {

        String expectedMessage = "You must enter a name for the Action Profile";

        assertErrorOnName(expectedMessage, "");
    }

    public void testNameIsAlreadyTaken() {

        String expectedMessage = "That action profile name is already in use.";

        assertErrorOnName(expectedMessage, "savedProfile1");
    }

    public void testCaseSensitiveNameIsAlreadyTaken() {

        String expectedMessage = "That action profile name is already in use.";

        // Uppercase spelling is still rejected, so the validator compares names without regard to
        // case.
        assertErrorOnName(expectedMessage, "SAVEDPROFILE1");
    }

    // updating a saved profile may keep its own name
    public void testRenameToSameName() {
        // The id "1" matches key 1L in existingActionProfiles, so the clash is with the profile
        // itself and is allowed; the log file name supplies the one action the validator requires.
        userInput.put("actionprofilename", "savedProfile1");
        userInput.put("id", "1");
        userInput.put("logtofilefilename", "LogFile.txt");

        assertPassingValidation();
    }

    public void testNotificationStart() {

        // Each call overwrites the same field and validates again, so every bad value is checked
        // on its own: negative, empty, non-integer and decimal.
        assertMalformedNotificationStart("-1");
        assertMalformedNotificationStart("");
        assertMalformedNotificationStart("abc");
        assertMalformedNotificationStart("3.4");

    }

    private void assertMalformedNotificationStart(String startNotificationCount) {
        userInput.put("notificationStart", startNotificationCount);

        assertValidationContainsErrorMessage("The Notifications Start must be an integer value of 1 or higher.");
    }

    public void testNotificationEnd() {

        assertMalformedNotificationEnd("-1");
        assertMalformedNotificationEnd("");
        assertMalformedNotificationEnd("abc");
        assertMalformedNotificationEnd("3.4");
    }

    private void assertMalformedNotificationEnd(String endNotificationCount) {
        userInput.put("notificationEnd", endNotificationCount);
        assertValidationContainsErrorMessage("The Notifications End must be an integer value of 1 or higher.");
    }

    /**
     * With start 5 and end 2 both are valid integers on their own, so only the ordering rule can
     * fail.
     */
    public void testNotificationEndGreaterThanStart() {

        userInput.put("notificationStart", "5");
        userInput.put("notificationEnd", "2");
        assertValidationContainsErrorMessage("The Notifications End must be greater than or equal to Notifications Start.");
    }

    public void testBypassIntervalValidationWhenNeverEnding() {

        userInput.put("notificationStart", "5");
        userInput.put("notificationEnd", "2");

        // With the never-end flag the start and end ordering is skipped; the log file name
        // provides the required action.
        userInput.put("notificationNeverEnd", "true");
        userInput.put("logtofilefilename", "LogFile.txt");

        assertPassingValidation();
    }

    public void testBypassIntervalValidationWhenNeverEndingAndEmptyEnd() {

        // An empty end is accepted too when the never-end flag is set, while testNotificationEnd
        // shows it fails otherwise.
        userInput.put("notificationEnd", "");

        userInput.put("notificationNeverEnd", "true");
        userInput.put("logtofilefilename", "LogFile.txt");

        assertPassingValidation();
    }

    public void testWindowsServiceAgentFields() {

        addWindowsAgentUserInput();
        assertPassingValidation();

        userInput.remove("windowshost");
        assertValidationContainsErrorMessage("You must provide a Windows Host");

        // windowshost is still missing here, so these fields accumulate removals across the steps
        // below.
        remove("service_name");
        assertValidationContainsErrorMessage("You must provide a Windows Service");

        // The host is put back but service_name stays removed, and a service_action of 0 counts as
        // no action chosen.
        userInput.put("windowshost", "host name");
        userInput.put("service_action", "0");
        assertValidationContainsErrorMessage("You must provide a Windows Action");
    }

    public void testNoActionSet() {

        addWindowsAgentUserInput();
        assertPassingValidation();

        userInput.put("service_action", "0");
        assertValidationContainsErrorMessage("You must provide a Windows Action");
    }

    public void testWindowsAgentConnectionSettingsBasedOnServiceName() {

        addWindowsAgentUserInput();

        userInput.remove("agentpassword");
        userInput.remove("agentport");

        assertValidationContainsErrorMessage("You must provide the Agent Password");
        assertValidationContainsErrorMessage("You must provide the Agent Port");

        // Once service_name is gone the agent password and port are no longer demanded, so the two
        // errors above drop to exactly one.
        userInput.remove("service_name");
        assertErrorCount(1);
        assertValidationContainsErrorMessage("You must provide a Windows Service");
    }

    public void testWmiWindowsServiceFields() {

        addWmiUserInput();

        userInput.remove("wmihost");
        assertValidationContainsErrorMessage("You must provide a Windows Host");
    }

    public void testWmiConnectionSettings() {

        addWmiUserInput();
        addSplunkUserInput();
        addSnmpUserInput();

        userInput.remove("wmiusername");

        userInput.remove("wmipassword");

        assertValidationContainsErrorMessage("You must provide a Windows Username");
        assertValidationContainsErrorMessage("You must provide a Windows Password");


        // Splunk and SNMP still give actions, so with no WMI host the Windows service, action and
        // credential fields stop being required and validation passes.
        userInput.remove("wmihost");

        remove("service_name");

        userInput.put("service_action", "0");

        // without a WMI host the Windows service fields are not required
        assertPassingValidation();

    }

    public void testSplunkLoggingPort() {

        addSplunkUserInput();

        assertInvalidSplunkLoggingPort("");
        assertInvalidSplunkLoggingPort("-1");
        assertInvalidSplunkLoggingPort("3.5");
        assertInvalidSplunkLoggingPort("abc");
    }

    public void testDontValidateLoggingPortWithNoSplunkHostnameSpecified() {

        addSplunkUserInput();
        userInput.put("logtofilefilename", "LogFile.txt");

        // Without a Splunk host the port is not checked at all, so even "3.4" passes.
        userInput.remove("splunkHostname");
        userInput.put("splunkLoggingPort", "3.4");
        
        assertPassingValidation();
    }

    public void testSnmpConnectionSettings() {

        userInput.put("logtofilefilename", "LogFile.txt");
        addSnmpUserInput();

        userInput.remove("snmpcommunity");
        assertValidationContainsErrorMessage("You must provide an SNMP trap community");

        remove("snmpport");
        assertValidationContainsErrorMessage("You must provide an SNMP trap port");

        // With no SNMP host the missing community and port no longer count as errors.
        remove("snmphost");

        assertPassingValidation();
    }

    public void testAtleastOneActionIsSelected() {

        addWindowsAgentUserInput();
        addWmiUserInput();
        addSplunkUserInput();
        addSnmpUserInput();

        // no action
        remove("windowshost");
        remove("wmihost");
        remove("logtofilefilename");
        remove("recoveryscriptfilename");
        remove("snmphost");
        remove("splunkHostname");
        remove("vmo:workflowId");

        assertValidationContainsErrorMessage("You must select at least one action.");

        // The WMI connection type alone is not an action; adding wmihost on the next step is what
        // makes it pass.
        userInput.put("connectiontype", "wmi");
        assertValidationContainsErrorMessage("You must select at least one action.");

        userInput.put("wmihost", "wmi hostname");
        assertPassingValidation();

        // select at least one action in Windows section
        userInput.put("connectiontype", "agent");
        assertValidationContainsErrorMessage("You must select at least one action.");

        userInput.put("windowshost", "windows-hostname");
        assertPassingValidation();
    }

    public void testMalformedPort() {
        addWindowsAgentUserInput();

        // The agent port stays malformed after the SNMP fields are added, so the second check only
        // asserts its own message is among the errors.
        userInput.put("agentport", "asdasd");
        assertValidationContainsErrorMessage("Agent port must be a positive integer");

        addSnmpUserInput();

        userInput.put("snmpport", "-2");
        assertValidationContainsErrorMessage("SNMP port must be a positive integer");
    }

    private void remove(String field) {
        userInput.remove(field);
    }

    private void assertInvalidSplunkLoggingPort(String invalidPort) {

        userInput.put("splunkLoggingPort", invalidPort);
        assertValidationContainsErrorMessage("Splunk logging port must be a positive integer");
    }

    /**
     * Needs at least one error and an exact, case-sensitive match against one of the raw messages;
     * on failure it lists every raw error.
     */
    private void assertHasErrorMessage(ValidationErrors errors, String expectedMessage) {
        List<String> rawErrors = errors.getRawErrors();

        assertFalse(rawErrors.isEmpty());
        for (String errorMessage: rawErrors) {
            if (errorMessage.equals(expectedMessage)) {
                return;
            }
        }
        fail("Can't find error message: " + expectedMessage + " in " + rawErrors);
    }

    private ValidationErrors validateUserInput() {
        Parameters userInputParam = new Parameters(userInput);
        ActionProfileValidator validator = new ActionProfileValidator(userInputParam, existingActionProfiles);
        return validator.validate();
    }

    private void assertErrorOnName(String expectedMessage, String inputName) {
        userInput.put("actionprofilename", inputName);
        
        assertValidationContainsErrorMessage(expectedMessage);
    }

    private void assertPassingValidation() {
        ValidationErrors errors = validateUserInput();
        // Uses the formatted errors as the failure text, so a failing pass shows what the
        // validator objected to.
        assertFalse(errors.getFormattedErrors(), errors.hasError());
    }

    private void assertValidationContainsErrorMessage(String expectedMessage) {
        ValidationErrors errors = validateUserInput();
        assertHasErrorMessage(errors, expectedMessage);
    }

    private void assertErrorCount(int expectedErrorCount) {
        ValidationErrors errors = validateUserInput();

        assertEquals(expectedErrorCount, errors.getRawErrors().size());
    }

    /**
     * A full agent section that passes on its own: host, service, a nonzero action, and the agent
     * password and port.
     */
    private void addWindowsAgentUserInput() {
        userInput.put("connectiontype", "agent");
        userInput.put("windowshost", "host name");
        userInput.put("service_name","printer service");
        userInput.put("service_action", "1");
        userInput.put("agentpassword", "secret");
        userInput.put("agentport", "9998");
    }

    private void addSnmpUserInput() {
        userInput.put("snmphost", "snmp.host.com");
        userInput.put("snmpport", "2222");
        userInput.put("snmpcommunity", "snmp-community");
    }

    private void addSplunkUserInput() {
        userInput.put("splunkHostname", "splunk.domain.com");
        userInput.put("splunkLoggingPort", "8888");
    }

    /**
     * Switches the connection type to wmi, so calling it after addWindowsAgentUserInput leaves WMI
     * as the active type.
     */
    private void addWmiUserInput() {
        userInput.put("connectiontype", "wmi");
        userInput.put("wmihost", "wmi host name");
        userInput.put("wmiusername", "wmi username");
        userInput.put("wmipassword", "wmi password");
        userInput.put("service_name","printer service");
        userInput.put("service_action", "1");
    }
}
