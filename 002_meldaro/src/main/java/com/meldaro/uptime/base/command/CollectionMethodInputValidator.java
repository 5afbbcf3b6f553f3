/*
 * Checks the collection-method form fields before any connection is tried. The agent method
 * without global agent settings needs a valid agent_port, and the WMI method without global
 * credentials needs a username and a password. Each problem found goes into one ValidationErrors.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.entity.views.Validator;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

public class CollectionMethodInputValidator extends Validator {
    public CollectionMethodInputValidator(Parameters userInput) {
        super(userInput);
    }

    @Override
    public ValidationErrors validate() {
        ValidationErrors errors = new ValidationErrors();
        // The port is checked only for the agent method, and only when the global-settings
        // checkbox is not ticked. Ticking the box skips the check entirely.
        if (isAgentMethod() && !isAgentGlobalSet()) {
            Integer port = userInput.getInteger("agent_port");
            if (!ValidationConditions.isPortValid(port)) {
                errors.add("Invalid Port Number.");
            }
        }
        if (isWMIMethod() && !isWMIGlobalSet()) {
            errors.add(checkForEmptyParameter("wmi_username", "Username not specified"));
            errors.add(checkForEmptyParameter("wmi_password", "Password not specified"));
        }
        return errors;
    }

    private boolean isAgentGlobalSet() {
        return userInput.getBoolean("checkbox_use-global-agent-settings");
    }

    private boolean isWMIGlobalSet() {
        return userInput.getBoolean("checkbox_use-global-wmi-credentials");
    }

    /**
     * Returns the given message when ValidationConditions.isEmptyString reports the value as
     * empty, and returns null otherwise. The result is passed directly to errors.add.
     */
    private String checkForEmptyParameter(String parmeter, String errorMessage) {
        String input = userInput.getString(parmeter);
        if (ValidationConditions.isEmptyString(input)) {
            return errorMessage;
        }
        return null;
    }

    private boolean isAgentMethod() {
        // The comparison ignores case, so "Agent" also matches. The returned string is
        // dereferenced without a null check, so collection_method is expected to be present.
        String method = userInput.getString("collection_method");
        return method.equalsIgnoreCase("agent");
    }

    private boolean isWMIMethod() {
        String method = userInput.getString("collection_method");
        return method.equalsIgnoreCase("wmi");
    }
}
