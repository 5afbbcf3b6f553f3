/*
 * Validates the submitted global element settings, with the connection parameter choosing which
 * settings are checked, and answers with the validator's formatted errors whether or not any were
 * found.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.validation.ValidationErrors;

import java.io.IOException;

public class GlobalElementSettingsValidatorCommand extends BaseCommand {
    @Override
    public void execute() throws IOException {
        GlobalElementSettingsValidator validator = new GlobalElementSettingsValidator(params);
        ValidationErrors validationErrors = validator.validate();

        Answerer communicator = getCommunicator();
        communicator.answer(validationErrors.getFormattedErrors());
    }
}
