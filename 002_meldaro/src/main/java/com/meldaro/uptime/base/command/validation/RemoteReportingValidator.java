/*
 * Checks remote reporting settings: the port must pass isPortValid, and a host name is required
 * only when reporting is enabled. Each call runs the port check first and then the server check,
 * and both add to this instance's errors.
 */
package com.meldaro.uptime.base.command.validation;

import com.meldaro.uptime.base.command.ValidationConditions;
import com.meldaro.uptime.base.entity.views.Validator;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

public class RemoteReportingValidator extends Validator {

    /**
     * Held per instance and never cleared, so calling validate twice on one instance keeps the
     * messages from the first run.
     */
    private final ValidationErrors errors = new ValidationErrors();

    public RemoteReportingValidator(Parameters userInput) {
        super(userInput);
    }


    @Override
    public ValidationErrors validate() {
        validatePort(userInput.getInteger("port"));

        boolean isEnabled = userInput.getBoolean("enabled");
        String hostName = userInput.getString("server");

        validateServer(isEnabled, hostName);
        return errors;
    }

    private void validateServer(boolean isEnabled, String hostName) {
        if (isEnabled && ValidationConditions.isEmptyString(hostName)) {
            // Each message carries its field name before the colon ("server:" here, "port:"
            // below).
            errors.add("server:Host Name is required when remote reporting is enabled.");
        }
    }

    private void validatePort(Integer port) {
        if (ValidationConditions.isPortValid(port)) {
            return;
        }
        errors.add("port:Port must be a number between 1 - 65535");
    }
}
