/*
 * Exercises ActionProfileValidator by wrapping a map of form fields in Parameters, pairing it with
 * a map of saved profile ids to names, and checking the ValidationErrors that validate returns.
 * setUp builds a baseline that names a new profile, sets notification start and end to 1, selects
 * the agent connection type and sets service_action to 0. Each test then adds field groups through
 * the add*UserInput helpers, removes or overrides single keys, and asserts no errors, a specific
 * raw message or an error count. The map is mutated between assertions inside one test, so each
 * assertion sees every earlier put and remove.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

public class ActionProfileValidatorTest extends TestCase
{
    /**
     * Form fields keyed by the parameter names the validator reads; setUp rebuilds it before every
     * test, and tests mutate it freely.
     */
    private Map<String, String> userInput;
    /**
     * Saved profiles by id; the single entry 1 -> savedProfile1 is what the duplicate-name and
     * rename tests collide with.
     */
    private Map<Long, String> existingActionProfiles;

    @Override
    protected void setUp() throws Exception
    {
        existingActionProfiles = new HashMap<>();
        existingActionProfiles.put(1L, "savedProfile1");

        userInput = new HashMap<>();
        userInput.put("actionprofilename", "freshProfile");
        userInput.put("notificationStart", "1");
        userInput.put("notificationEnd", "1");
        userInput.put("connectiontype", "agent");
        // The passing tests add at least one action field, such as a host or logtofilefilename, on
        // top of this baseline.
        userInput.put("service_action", "0");

    }

    /**
     * With the agent, Splunk and SNMP groups all filled in, the tests expect no errors at all.
     */
    public void testEverythingIsSetForWindowsAgent()
    {
        addWindowsAgentUserInput();
        addSplunkUserInput();
        addSnmpUserInput();

        assertPassingValidation();
    }

    public void testEverythingIsSetForWmi()
    {
        addWmiUserInput();
        addSplunkUserInput();
        addSnmpUserInput();

        assertPassingValidation();
    }

    public void testNameIsMandatory()
    {
        String expectedMessage = "You must enter a name for the Action Profile";
        assertErrorOnName(expectedMessage, "");
    }

    public void testNameIsAlreadyTaken()
    {
        String expectedMessage = "That action profile name is already in use.";
        assertErrorOnName(expectedMessage, "savedProfile1");
    }

    /**
     * Upper-casing the saved name still counts as taken, so the expected duplicate check ignores
     * case.
     */
    public void testCaseSensitiveNameIsAlreadyTaken()
    {
        String expectedMessage = "That action profile name is already in use.";
        assertErrorOnName(expectedMessage, "SAVEDPROFILE1");
    }

    /**
     * Id 1 maps to savedProfile1 in existingActionProfiles, so keeping that profile's own name
     * while editing it must not trip the duplicate-name error.
     */
    public void testRenameToSameName()
    {
        userInput.put("actionprofilename", "savedProfile1");
        userInput.put("id", "1");
        userInput.put("logtofilefilename", "LogFile.txt");
        assertPassingValidation();
    }

    /**
     * Negative, empty, non-numeric and decimal inputs must each yield the start error; every call
     * overwrites notificationStart, so the cases are checked one at a time.
     */
    public void testNotificationStart()
    {
        assertMalformedNotificationStart("-1");
        assertMalformedNotificationStart("");
        assertMalformedNotificationStart("abc");
        assertMalformedNotificationStart("3.4");
    }

    public void testNotificationEnd()
    {
        assertMalformedNotificationEnd("-1");
        assertMalformedNotificationEnd("");
        assertMalformedNotificationEnd("abc");
        assertMalformedNotificationEnd("3.4");
    }

    /**
     * Start 5 with end 2 breaks the ordering rule even though both are valid integers.
     */
    public void testNotificationEndGreaterThanStart()
    {
        userInput.put("notificationStart", "5");
        userInput.put("notificationEnd", "2");
        assertValidationContainsErrorMessage("The Notifications End must be greater than or equal to Notifications Start.");
    }

    /**
     * With notificationNeverEnd set to true, the start/end ordering check is expected to be
     * skipped, so start 5 and end 2 pass here.
     */
    public void testBypassIntervalValidationWhenNeverEnding()
    {
        userInput.put("notificationStart", "5");
        userInput.put("notificationEnd", "2");
        userInput.put("notificationNeverEnd", "true");
        userInput.put("logtofilefilename", "LogFile.txt");
        assertPassingValidation();
    }

    /**
     * With never-end set, even an empty end value, which otherwise fails the end format check, is
     * accepted.
     */
    public void testBypassIntervalValidationWhenNeverEndingAndEmptyEnd()
    {
        userInput.put("notificationEnd", "");
        userInput.put("notificationNeverEnd", "true");
        userInput.put("logtofilefilename", "LogFile.txt");
        assertPassingValidation();
    }

    /**
     * The steps are cumulative. After the host check, addWindowsAgentUserInput restores the host,
     * and then service_name is removed. The last step puts the host back and sets service_action
     * to 0, which must raise the missing-action error.
     */
    public void testWindowsServiceAgentFields()
    {
        addWindowsAgentUserInput();
        assertPassingValidation();

        userInput.remove("windowshost");
        assertValidationContainsErrorMessage("You must provide a Windows Host");
        addWindowsAgentUserInput();

        userInput.remove("service_name");
        assertValidationContainsErrorMessage("You must provide a Windows Service");

        userInput.put("windowshost", "host name");
        userInput.put("service_action", "0");
        assertValidationContainsErrorMessage("You must provide a Windows Action");
    }

    public void testNoActionSet()
    {
        addWindowsAgentUserInput();
        assertPassingValidation();

        userInput.put("service_action", "0");
        assertValidationContainsErrorMessage("You must provide a Windows Action");
    }

    /**
     * The expectation is that agent password and port are required only while a Windows service is
     * named; once service_name is removed, the single remaining error is the missing service
     * itself.
     */
    public void testWindowsAgentConnectionSettingsBasedOnServiceName()
    {
        addWindowsAgentUserInput();

        userInput.remove("agentpassword");
        userInput.remove("agentport");
        assertValidationContainsErrorMessage("You must provide the Agent Password");
        assertValidationContainsErrorMessage("You must provide the Agent Port");

        userInput.remove("service_name");

        assertErrorCount(1); // only windows service errors

        assertValidationContainsErrorMessage("You must provide a Windows Service");
    }

    public void testWmiWindowsServiceFields()
    {
        addWmiUserInput();

        userInput.remove("wmihost");

        assertValidationContainsErrorMessage("You must provide a Windows Host");
    }

    /**
     * Clearing wmihost, service_name and the action leaves no WMI action, so username and password
     * are no longer required; the Splunk and SNMP groups still supply actions.
     */
    public void testWmiConnectionSettings()
    {
        addWmiUserInput();
        addSplunkUserInput();
        addSnmpUserInput();

        userInput.remove("wmiusername");
        userInput.remove("wmipassword");
        assertValidationContainsErrorMessage("You must provide a Windows Username");
        assertValidationContainsErrorMessage("You must provide a Windows Password");

        userInput.remove("wmihost");
        userInput.remove("service_name");
        userInput.put("service_action", "0");

        assertPassingValidation();
    }

    public void testSplunkLoggingPort()
    {
        addSplunkUserInput();

        assertInvalidSplunkLoggingPort("");
        assertInvalidSplunkLoggingPort("-1");
        assertInvalidSplunkLoggingPort("3.5");
        assertInvalidSplunkLoggingPort("abc");
    }

    /**
     * With no Splunk host, an invalid port such as 3.4 is ignored; logtofilefilename supplies the
     * action that keeps validation passing.
     */
    public void testDontValidateLoggingPortWithNoSplunkHostnameSpecified()
    {
        addSplunkUserInput();

        userInput.put("logtofilefilename", "LogFile.txt");
        userInput.remove("splunkHostname");
        userInput.put("splunkLoggingPort", "3.4");

        assertPassingValidation();
    }

    public void testSnmpConnectionSettings()
    {
        // TODO: what is the point of this input?
        userInput.put("logtofilefilename", "LogFile.txt");

        addSnmpUserInput();

        userInput.remove("snmpcommunity");
        assertValidationContainsErrorMessage("You must provide an SNMP trap community");

        userInput.remove("snmpport");
        assertValidationContainsErrorMessage("You must provide an SNMP trap port");

        // Removing snmphost drops SNMP as an action, so the missing community and port no longer
        // matter; the log file keeps an action selected.
        userInput.remove("snmphost");
        assertPassingValidation();
    }

    /**
     * Starts with every group filled, then strips each field that counts as an action: Windows
     * host, WMI host, log file, recovery script, SNMP host, Splunk host and vmo:workflowId.
     */
    public void testAtleastOneActionIsSelected()
    {
        addWindowsAgentUserInput();
        addWmiUserInput();
        addSplunkUserInput();
        addSnmpUserInput();

        remove("windowshost");
        remove("wmihost");
        remove("logtofilefilename");
        remove("recoveryscriptfilename");
        remove("snmphost");
        remove("splunkHostname");
        remove("vmo:workflowId");
        assertValidationContainsErrorMessage("You must select at least one action.");

        // Switching the connection type alone adds no action. The later steps show that wmihost
        // satisfies the rule only while connectiontype is wmi, and windowshost only while it is
        // agent.
        userInput.put("connectiontype", "wmi");
        assertValidationContainsErrorMessage("You must select at least one action.");

        userInput.put("wmihost", "wmi hostname");
        assertPassingValidation();

        userInput.put("connectiontype", "agent");
        assertValidationContainsErrorMessage("You must select at least one action.");
        userInput.put("windowshost", "windows-hostname");
        assertPassingValidation();
    }

    public void testMalformedPort()
    {
        addWindowsAgentUserInput();

        // A non-numeric agent port gets the same range message as an out-of-range one.
        userInput.put("agentport", "asdasd");
        assertValidationContainsErrorMessage("Agent port must be between 1 - 65535");

        addSnmpUserInput();
        userInput.put("snmpport", "-2");
        assertValidationContainsErrorMessage("SNMP port must be between 1 - 65535");
    }

    private void remove(String field)
    {
        userInput.remove(field);
    }

    private void assertInvalidSplunkLoggingPort(String invalidPort)
    {
        userInput.put("splunkLoggingPort", invalidPort);
        assertValidationContainsErrorMessage("Splunk logging port must be a positive integer");
    }

    private void assertMalformedNotificationStart(String startNotificationCount)
    {
        userInput.put("notificationStart", startNotificationCount);
        assertValidationContainsErrorMessage("The Notifications Start must be an integer value of 1 or higher.");
    }

    private void assertMalformedNotificationEnd(String endNotificationCount)
    {
        userInput.put("notificationEnd", endNotificationCount);
        assertValidationContainsErrorMessage("The Notifications End must be an integer value of 1 or higher.");
    }

    /**
     * Fails at once when there are no errors. Otherwise it returns on the first exact,
     * case-sensitive match, or fails and lists every raw error when none match.
     */
    private void assertHasErrorMessage(ValidationErrors errors, String expectedMessage)
    {
        List<String> rawErrors = errors.getRawErrors();
        assertFalse(rawErrors.isEmpty());

        for (String errorMessage : rawErrors)
        {
            if (errorMessage.equals(expectedMessage))
            {
                return;
            }
        }

        fail("Can't find error message: " + expectedMessage + " in " + rawErrors);
    }

    /**
     * Builds a fresh validator from the current map on every call, so each assertion sees the
     * latest mutations.
     */
    private ValidationErrors validateUserInput()
    {
        Parameters userInputParam = new Parameters(userInput);
        ActionProfileValidator validator = new ActionProfileValidator(userInputParam, existingActionProfiles);
        return validator.validate();
    }

    private void assertErrorOnName(String expectedMessage, String inputName)
    {
        userInput.put("actionprofilename", inputName);
        assertValidationContainsErrorMessage(expectedMessage);
    }

    private void assertPassingValidation()
    {
        ValidationErrors errors = validateUserInput();
        // The formatted errors become the failure message, showing what the validator rejected.
        assertFalse(errors.getFormattedErrors(), errors.hasError());
    }

    private void assertValidationContainsErrorMessage(String expectedMessage)
    {
        ValidationErrors errors = validateUserInput();
        assertHasErrorMessage(errors, expectedMessage);
    }

    /**
     * Counts every raw error, so any error from the rest of the input also changes the count.
     */
    private void assertErrorCount(int expectedErrorCount)
    {
        ValidationErrors errors = validateUserInput();
        assertEquals(expectedErrorCount, errors.getRawErrors().size());
    }

    /**
     * Sets connectiontype to agent and overrides an earlier WMI choice. service_action 1 passes,
     * whereas the baseline 0 raises the missing-action error.
     */
    private void addWindowsAgentUserInput()
    {
        userInput.put("connectiontype", "agent");
        userInput.put("windowshost", "host name");
        userInput.put("service_name", "printer service");
        userInput.put("service_action", "1");
        userInput.put("agentpassword", "secret");
        userInput.put("agentport", "9998");
    }

    private void addSnmpUserInput()
    {
        userInput.put("snmphost", "snmp.host.com");
        userInput.put("snmpport", "2222");
        userInput.put("snmpcommunity", "snmp-community");
    }

    private void addSplunkUserInput()
    {
        userInput.put("splunkHostname", "splunk.domain.com");
        userInput.put("splunkLoggingPort", "8888");
    }

    /**
     * Also writes service_name and service_action, so calling it after addWindowsAgentUserInput
     * switches the type to wmi while overwriting those shared keys with the same values.
     */
    private void addWmiUserInput()
    {
        userInput.put("connectiontype", "wmi");
        userInput.put("wmihost", "wmi host name");
        userInput.put("wmiusername", "wmi username");
        userInput.put("wmipassword", "wmi password");
        userInput.put("service_name", "printer service");
        userInput.put("service_action", "1");
    }
}
