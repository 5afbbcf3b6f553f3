/*
 * Validates agent performance input, skipping every check when the global agent settings flag is
 * set and otherwise checking only the port.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.entity.views.Validator;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

public class AgentPerformanceValidator extends Validator {

    public AgentPerformanceValidator(Parameters userInput) {
        super(userInput);
    }

    public ValidationErrors validate() {
        ValidationErrors errors = new ValidationErrors();
        // Returns the empty list early, so a form that uses global settings never reports a port
        // problem.
        if (isGlobalSet()) return errors;
        errors.add(validatePort());
        return errors;
    }

    private boolean isGlobalSet() {
        return userInput.getBoolean("use-global-agent-settings");
    }

    private String validatePort() {
        PortValidator portValidator = new PortValidator(userInput);
        // Yields the message when PortValidator.validate returns true, and null otherwise.
        if (portValidator.validate()) return "Invalid Port Number.";
        else return null;
    }

}
