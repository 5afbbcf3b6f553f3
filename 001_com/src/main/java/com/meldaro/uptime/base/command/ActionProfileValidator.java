/*
 * Checks the fields of an action profile form and collects every problem as a message instead of
 * stopping at the first one. validate runs the checks in a fixed order (name, notification
 * interval, at least one action, connection settings, Windows service, Splunk port, SNMP) and
 * returns the collected errors. The connectiontype field decides whether the WMI fields or the
 * agent fields are examined. Order matters for the interval check: the end-versus-start comparison
 * runs only when no earlier error exists, so an invalid name also suppresses the notification end
 * checks.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.entity.views.Validator;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ActionProfileValidator extends Validator {

    /**
     * Id-to-name map of profiles already stored. It is used only to detect duplicate names.
     */
    private final Map<Long, String> existingActionProfiles;

    public ActionProfileValidator(Parameters userInput, Map<Long, String> existingActionProfiles) {
        super(userInput);
        this.existingActionProfiles = existingActionProfiles;
    }

    public ValidationErrors validate() {
        String newActionProfileFileName = getUserInput("actionprofilename");
        // Id of the profile being edited. It lets a profile keep its own name when saved again.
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
     * Any one of these fields being non-empty counts as an action. Only the host field of the
     * selected connection type is included, so a filled WMI host is ignored when the type is
     * agent, and the reverse.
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
        return isFieldSet("snmphost") ;
    }

    private void validateSnmpConnectionSettings() {

        if (!isSnmpHostSpecified()) {
            return;
        }

        // Community and port are required only once an SNMP host is given. If both are missing,
        // two separate errors are added.
        if (!isFieldSet("snmpcommunity")) {
            addError("You must provide an SNMP trap community");
        }

        if (!isFieldSet("snmpport")) {
            addError("You must provide an SNMP trap port");
        } else {
            if (!isPositiveInteger(getUserInputNumber("snmpport"))) {
                addError("SNMP port must be a positive integer");
            }
        }
    }

    private boolean isSplunkHostSpecified() {
        return isFieldSet("splunkHostname");
    }

    private void validateSplunkLoggingPort() {
        if (!isSplunkHostSpecified()) {
            return;
        }

        // There is no separate presence check here. A null value fails isPositiveInteger and gets
        // the same error as zero or a negative number.
        Integer loggingPort = getUserInputNumber("splunkLoggingPort");

        if (!isPositiveInteger(loggingPort)) {
            addError("Splunk logging port must be a positive integer");
        }
    }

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

    private void validateWindowsServices() {
        // The host is read from whichever field matches the connection type.
        String hostInput = getUserInput("windowshost");
        if (isWmiConnectionType()) {
            hostInput = getUserInput("wmihost");
        }
        String windowsServiceInput = getUserInput("service_name");
        Integer windowsActionInput = getUserInputNumber("service_action");

        // Errors are added only when some, but not all, of the three service fields are filled, so
        // all empty or all set passes. Example: with host and service given and action 0, only the
        // missing action is reported.
        if (isPartiallyFilledIn(hostInput, windowsServiceInput, windowsActionInput)) {
            if(!hasValue(hostInput)) {
                addError("You must provide a Windows Host");
            }
            if (!hasValue(windowsServiceInput)) {
                addError("You must provide a Windows Service");
            }
            // A value of 0 is treated as unset throughout these service checks.
            if(windowsActionInput == 0) {
                addError("You must provide a Windows Action");
            }
        }
    }

    private boolean isPartiallyFilledIn(String hostInput, String windowsServiceInput, Integer windowsActionInput) {
        return isAtLeastOneSet(hostInput, windowsServiceInput, windowsActionInput)
                && !isAllServiceFieldsSet(hostInput, windowsServiceInput, windowsActionInput);
    }

    private void validateAgentConnectionSettings() {
        // The agent password and port are required only when a service name is present.
        if (isFieldSet("service_name")) {
            if (!isFieldSet("agentpassword")) {
                addError("You must provide the Agent Password");
            }
            if (!isFieldSet("agentport")) {
                addError("You must provide the Agent Port");
            } else {
                if (!isPositiveInteger(getUserInputNumber("agentport"))) {
                    addError("Agent port must be a positive integer");
                }
            }
        }
    }

    private boolean isAllServiceFieldsSet(String hostInput, String windowsServiceInput, Integer windowsActionInput) {
        return hasValue(hostInput) && hasValue(windowsServiceInput) && windowsActionInput != 0;
    }

    private boolean isAtLeastOneSet(String hostInput, String windowsServiceInput, Integer windowsActionInput) {
        return hasValue(hostInput) || hasValue(windowsServiceInput) || windowsActionInput != 0;
    }

    private boolean isWmiConnectionType() {
        String connectionType = getUserInput("connectiontype");
        // The comparison is case-sensitive, so only the exact value 'wmi' selects WMI. Any other
        // value falls through to the agent checks.
        return connectionType.equals("wmi");
    }

    private void validateNotificationInterval() {
        // Start must parse to an integer of 1 or more. Non-numeric text becomes null and fails.
        Integer startCount = getNotificationCount("notificationStart");
        if (!isPositiveInteger(startCount)) {
            addError("The Notifications Start must be an integer value of 1 or higher.");
        }

        // Skipped when notificationNeverEnd is set or when any error is already recorded,
        // including one from the start count, so a bad start never leads to a misleading
        // end-versus-start message.
        if (shouldValidateInterval()) {
            Integer endCount = getNotificationCount("notificationEnd");
            if (!isPositiveInteger(endCount)) {
                addError("The Notifications End must be an integer value of 1 or higher.");
            } else {
                validateNotificationEndGreaterThanStart(startCount, endCount);
            }
        }
    }

    private Integer getNotificationCount(String notificationField) {
        String notificationCount = getUserInput(notificationField);
        return toInteger(notificationCount);
    }

    private boolean shouldValidateInterval() {
        return !errors.hasError() && !isNeverEndingSet();
    }

    private boolean isNeverEndingSet() {
        return userInput.getBoolean("notificationNeverEnd");
    }

    private void validateNotificationEndGreaterThanStart(Integer startCount, Integer endCount) {
        // Equal values pass: start 3 with end 3 is accepted, while start 5 with end 2 is rejected.
        if (startCount > endCount) {
            addError("The Notifications End must be greater than or equal to Notifications Start.");
        }
    }

    private boolean isPositiveInteger(Integer numberValue) {
        return numberValue != null && numberValue > 0;
    }

    /**
     * Returns null for anything Integer.parseInt rejects, including null, '' or '2.5', so callers
     * treat unparsable input as invalid.
     */
    private Integer toInteger(String inputValue) {
        try {
            return Integer.parseInt(inputValue);
        } catch (NumberFormatException nfe) {
            return null;
        }
    }

    /**
     * An empty name returns early, so the duplicate check only ever sees non-empty names.
     */
    private void validateName(String inputtedName, Long actionProfileId) {
        if (!hasValue(inputtedName)) {
            addError("You must enter a name for the Action Profile");
            return;
        }
        if (isNameAlreadyTaken(inputtedName, actionProfileId)) {
            addError("That action profile name is already in use.");
        }
    }

    /**
     * Matches stored names without regard to case, skipping the entry whose id equals the edited
     * profile's id. Example: with stored {7: 'Ops'}, the input 'ops' with id 7 is allowed, but
     * with id 8 or a null id it counts as taken.
     */
    private boolean isNameAlreadyTaken(String inputtedName, Long actionProfileId) {
        Set<Map.Entry<Long, String>> profiles = existingActionProfiles.entrySet();
        for (Map.Entry<Long, String> profile : profiles) {
            String storedName = profile.getValue();
            Long storedId = profile.getKey();
            if (storedName.equalsIgnoreCase(inputtedName) && !storedId.equals(actionProfileId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A field counts as set when its value is non-null and non-empty. Whitespace alone still
     * counts as set.
     */
    private boolean isFieldSet(String field) {
        return hasValue(userInput.get(field));
    }

    private boolean hasValue(String value) {
        return value != null && !value.isEmpty();
    }

    private Integer getUserInputNumber(String key) {
        return userInput.getInteger(key);
    }

    private String getUserInput(String key) {
        return userInput.getString(key);
    }
}
