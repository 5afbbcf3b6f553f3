/*
 * Validates the virtual center agent and WMI form input in a fixed order. The rescan interval is
 * always checked, then the agent fields only when use-agent is true, then the WMI fields only when
 * use-wmi is true. The first failing check adds one message to the inherited errors and returns,
 * so at most one error is added per call. A global-settings flag skips the detailed checks for its
 * section.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.command.ValidationConditions;
import com.meldaro.uptime.base.entity.views.Validator;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

import java.util.ArrayList;

public class VirtualCenterAgentWmiValidator extends Validator {
    public VirtualCenterAgentWmiValidator(Parameters userInput) {
        super(userInput);
    }

    @Override
    public ValidationErrors validate() {
        String errorMessage = validateRescanTime();
        if (errorMessage != null)
            return getValidationError(errorMessage);

        if (isUsingAgent()) {
            errorMessage = validateAgent();
            if (errorMessage != null)
                return getValidationError(errorMessage);
        }

        if (isUsingWmi()) {
            errorMessage = validateWmi();
            if (errorMessage != null)
                return getValidationError(errorMessage);
        }

        return errors;
    }

    private String validateRescanTime() {
        // The test expects a missing value, "asdf" and "3.4" all to fail this check.
        final Integer rescanInterval = userInput.getInteger("vm-rescan-interval");
        if (ValidationConditions.isPositiveNumber(rescanInterval))
            return null;
        return "Rescan interval must be a positive integer";
    }

    private String validateWmi() {
        // With global settings chosen, username and password are not required; the domain is never
        // checked.
        if (isWmiGlobalConfigurationSet())
            return null;
        ArrayList<String> missingFields = new ArrayList<String>();
        if (isEmpty("wmi-username"))
            missingFields.add("username");
        if (isEmpty("wmi-password"))
            missingFields.add("password");
        if (missingFields.isEmpty())
            return null;

        // Only one or two names can be missing, so these two cases cover every result. For
        // example, both missing gives "WMI username and password missing".
        String fields = "";
        if (missingFields.size() == 1)
            fields = missingFields.get(0);
        if (missingFields.size() == 2)
            fields = missingFields.get(0) + " and " +missingFields.get(1);
        return "WMI " + fields + " missing";
    }

    private boolean isUsingAgent() {
        return userInput.getBoolean("use-agent");
    }

    private boolean isUsingWmi() {
        return userInput.getBoolean("use-wmi");
    }

    private String validateAgent() {
        if (isAgentGlobalConfigurationSet())
            return null;
        // Missing is checked before format, so an empty port gives "Agent port missing" while
        // "9aaa" gives "Invalid agent port".
        if (isEmpty("agent-port"))
            return "Agent port missing";

        if (!isValidPort("agent-port"))
            return "Invalid agent port";
        return null;
    }

    private boolean isWmiGlobalConfigurationSet() {
        return userInput.getBoolean("wmi-global");
    }

    private boolean isAgentGlobalConfigurationSet() {
        return userInput.getBoolean("agent-global");
    }

    private boolean isValidPort(final String inputName) {
        final Integer port = userInput.getInteger(inputName);
        return ValidationConditions.isPortValid(port);
    }

    private boolean isEmpty(final String field) {
        final String value = userInput.getString(field);
        // Whitespace-only input counts as empty, the same as null.
        return (value == null) || value.trim().equals("");
    }

    private ValidationErrors getValidationError(String errorMessage) {
        addError(errorMessage);
        return errors;
    }


}
