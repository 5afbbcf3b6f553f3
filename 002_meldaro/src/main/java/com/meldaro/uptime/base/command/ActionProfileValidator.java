/*
 * Checks the fields of an action profile form and collects every problem in the inherited error
 * collection instead of stopping at the first one. validate runs its checks in a fixed order:
 * name, notification counts, at least one action, connection settings, the Windows service group,
 * then Splunk and SNMP. A connectiontype of "wmi" selects the WMI host and credentials, and any
 * other value selects the agent settings. The order matters because the notification end check is
 * skipped once any earlier error exists.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.entity.views.Validator;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ActionProfileValidator extends Validator {

    private final Map<Long, String> existingActionProfiles;

    public ActionProfileValidator(Parameters userInput, Map<Long, String> existingActionProfiles) {
        super(userInput);
        this.existingActionProfiles = existingActionProfiles;
    }

    @Override
    public ValidationErrors validate() {

        String newActionProfileFileName = getUserInput("actionprofilename");
        // A stored profile with this same id is not counted as a name clash, so saving a profile
        // under its own name passes.
        Long newActionProfileId = userInput.getLong("id");
        validateName(newActionProfileFileName, newActionProfileId);

        validateNotificationInterval();

        validateAtLeastOneActionSpecified();
        
        validateConnectionSetttings();
        
        validateWindowsServices();
        
        validateSplunkLoggingPort();
        validateSnmpConnectionSettings();

        return errors;
    }

    private void validateConnectionSetttings() {
        if (isWmiConnectionType()) {
            validateWmiConnectionSettings();
        } else {
            validateAgentConnectionSettings();
        }
    }

    private void validateAtLeastOneActionSpecified() {
        if (!isAtleastOneActionSpecified()) {
            addError("You must select at least one action.");
        }
    }

    /**
     * Any one non-empty field in the set counts as an action. The Windows host field depends on
     * the connection type, so a filled windowshost does not count when the type is wmi.
     */
    private boolean isAtleastOneActionSpecified() {
        HashSet<String> significantFields = new HashSet<String>();
        significantFields.add("logtofilefilename");
        significantFields.add("recoveryscriptfilename");
        significantFields.add("snmphost");
        significantFields.add("splunkHostname");
        significantFields.add("vmo:workflowId");

        if (isWmiConnectionType()) {
            significantFields.add("wmihost");
        } else {
            significantFields.add("windowshost");
        }

        for (String field : significantFields) {
            if (isFieldSet(field)) {
                return true;
            }
        }
        return false;

    }

    private boolean isSnmpHostSpecified() {
        return isFieldSet("snmphost");
    }

    /**
     * Nothing is checked unless an SNMP host is given. A missing port and a non-positive port each
     * produce their own message.
     */
    private void validateSnmpConnectionSettings() {
        if (!isSnmpHostSpecified()) {
            return;
        }
        
        if (!isFieldSet("snmpcommunity")) {
            addError("You must provide an SNMP trap community");
        }

        if (!isFieldSet("snmpport")) {
            addError("You must provide an SNMP trap port");
        } else if (!ValidationConditions.isPositiveNumber(getUserInputNumber("snmpport"))) {
            addError("SNMP port must be between 1 - 65535");
        }
    }

    private boolean isSplunkHostSpecified() {
        return isFieldSet("splunkHostname");
    }

    /**
     * The port is read only when a Splunk host is given, so an empty port with no host passes.
     */
    private void validateSplunkLoggingPort() {
        if (!isSplunkHostSpecified()) {
            return;
        }
        
        Integer loggingPort = getUserInputNumber("splunkLoggingPort");
        if (!ValidationConditions.isPositiveNumber(loggingPort)) {
            addError("Splunk logging port must be a positive integer");
        }
    }

    /**
     * Username and password are required only once a WMI host is entered, and each missing one
     * adds its own error.
     */
    private void validateWmiConnectionSettings() {
        if (isFieldSet("wmihost")) {
            if (!isFieldSet("wmiusername")) {
                addError("You must provide a Windows Username");
            }
            if (!isFieldSet("wmipassword")) {
                addError("You must provide a Windows Password");
            }
        }
    }

    /**
     * Host, service and action form a group: if any one is set, all three are required, and an
     * action of 0 means none was chosen. For wmi connections the host is read from wmihost instead
     * of windowshost. Example: a service name with no host and action 0 adds both the host error
     * and the action error.
     */
    private void validateWindowsServices() {

        String hostInput = getUserInput("windowshost");

        if (isWmiConnectionType()) {
            hostInput = getUserInput("wmihost");
        }

        String windowsServiceInput = getUserInput("service_name");
        Integer windowsActionInput = getUserInputNumber("service_action");

        if (isPartiallyFilledIn(hostInput, windowsServiceInput, windowsActionInput)) {
            if (ValidationConditions.isEmptyString(hostInput)) {
                addError("You must provide a Windows Host");
            }

            if (ValidationConditions.isEmptyString(windowsServiceInput)) {
                addError("You must provide a Windows Service");
            }

            if (windowsActionInput == 0) {
                addError("You must provide a Windows Action");
            }
        }
    }

    private boolean isPartiallyFilledIn(String hostInput, String windowsServiceInput, Integer windowsActionInput) {
        return isAtLeastOneSet(hostInput, windowsServiceInput, windowsActionInput);
    }

    private void validateAgentConnectionSettings() {

        // For agent connections, a filled service name requires an agent password and a valid
        // agent port. With no service name, nothing here is checked.
        if (isFieldSet("service_name")) {
            if (!isFieldSet("agentpassword")) {
                addError("You must provide the Agent Password");
            }

            if (isFieldSet("agentport")) {
                if (!ValidationConditions.isPortValid(getUserInputNumber("agentport"))) {
                    addError("Agent port must be between 1 - 65535");
                }
            } else {
                addError("You must provide the Agent Port");
            }
        }
    }

    private boolean isAtLeastOneSet(String hostInput, String windowsServiceInput, Integer windowsActionInput) {
        return !ValidationConditions.isEmptyString(hostInput) || !ValidationConditions.isEmptyString(windowsServiceInput) || windowsActionInput != 0;
    }

    private boolean isWmiConnectionType() {
        String connectionType = getUserInput("connectiontype");
        return "wmi".equals(connectionType);
    }

    /**
     * The start count must be positive. The end count is checked only when no error exists yet and
     * never-ending is not selected, and it must then be positive and not below the start. Example:
     * start 3 and end 2 gives the end-before-start error, while start 0 skips the end check
     * because the start error already exists.
     */
    private void validateNotificationInterval() {
        Integer startCount = getNotificationCount("notificationStart");
        if (!ValidationConditions.isPositiveNumber(startCount)) {
            addError("The Notifications Start must be an integer value of 1 or higher.");
        }

        if (shouldValidateInterval()) {
            Integer endCount = getNotificationCount("notificationEnd");

            if (ValidationConditions.isPositiveNumber(endCount)) {
                validateNotificationEndGreaterThanStart(startCount, endCount);
            } else {
                addError("The Notifications End must be an integer value of 1 or higher.");
            }
        }
    }

    private Integer getNotificationCount(String notificationField) {
        return userInput.getInteger(notificationField);
    }

    /**
     * Reads the shared error collection, so any failure from the name check or the start count
     * above also suppresses the end check.
     */
    private boolean shouldValidateInterval() {
        return !errors.hasError() && !isNeverEndingSet();
    }

    private boolean isNeverEndingSet() {
        return userInput.getBoolean("notificationNeverEnd");
    }

    private void validateNotificationEndGreaterThanStart(Integer startCount, Integer endCount) {
        if (startCount > endCount) {
            addError("The Notifications End must be greater than or equal to Notifications Start.");
        }
    }

    /**
     * An empty name returns early, so the duplicate check never runs on an empty string.
     */
    private void validateName(String inputtedName, Long actionProfileId) {
        if (ValidationConditions.isEmptyString(inputtedName)) {
            addError("You must enter a name for the Action Profile");
            return;
        }

        if (isNameAlreadyTaken(inputtedName, actionProfileId)) {
            addError("That action profile name is already in use.");
        }
    }

    /**
     * Names match ignoring case, so "Alerts" clashes with a stored "alerts" unless that entry has
     * the same id.
     */
    private boolean isNameAlreadyTaken(String inputtedName, Long actionProfileId) {
        Set<Map.Entry<Long, String>> profiles = existingActionProfiles.entrySet();
        for (Map.Entry<Long, String> entry : profiles) {
            String storedName = entry.getValue();
            Long storedId = entry.getKey();
            // When the given id is null, no stored id equals it, so any case-insensitive name
            // match counts as a clash.
            if (storedName.equalsIgnoreCase(inputtedName) && !storedId.equals(actionProfileId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A field counts as set when its raw value is not empty according to
     * ValidationConditions.isEmptyString.
     */
    private boolean isFieldSet(String field) {
        return !ValidationConditions.isEmptyString(userInput.get(field));
    }

    private Integer getUserInputNumber(String key) {
        return userInput.getInteger(key);
    }

    private String getUserInput(String key) {
        return userInput.getString(key);
    }

}
