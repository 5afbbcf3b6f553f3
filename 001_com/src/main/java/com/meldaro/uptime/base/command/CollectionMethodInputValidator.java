/*
 * Checks collection method form input before any connection is tried. For the agent method without
 * global settings it runs the port check. For WMI without global credentials it requires a
 * non-empty username and password, and each failing check adds one message.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.entity.views.Validator;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

public class CollectionMethodInputValidator extends Validator {

    public CollectionMethodInputValidator(Parameters userInput) {
        super(userInput);
    }

    public ValidationErrors validate() {
        ValidationErrors errors = new ValidationErrors();
        
        if (isAgentMethod() && !isAgentGlobalSet()) {
            PortValidator portValidator = new PortValidator(userInput);
            if (portValidator.validate()) {
                errors.add("Invalid Port Number.");
            }
        }
        
        if (isWMIMethod() && !isWMIGlobalSet()) {
            errors.add(checkParameter("wmi_username",
                    "Username not specified"));
            errors.add(checkParameter("wmi_password",
                    "Password not specified"));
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
     * Returns the message when the value is null or empty, otherwise null; the result is passed to
     * errors.add either way.
     */
    private String checkParameter(String parameter, String errorMessage) {
        String username = userInput.getString(parameter);
        if (!isValidParameter(username)) {
            return errorMessage;
        } else {
            return null;
        }
    }

    private boolean isValidParameter(String username) {
        return username != null && !username.isEmpty();
    }

    private boolean isAgentMethod() {
        // equalsIgnoreCase is called on the stored value, so collection_method must not be null
        // here.
        String method = userInput.getString("collection_method");
        return method.equalsIgnoreCase("agent");
    }

    private boolean isWMIMethod() {
        String method = userInput.getString("collection_method");
        return method.equalsIgnoreCase("wmi");
    }
}
