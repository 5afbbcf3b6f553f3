/*
 * Validates the command's parameters with AgentPerformanceValidator and sends the formatted error
 * text back as the single reply, even when there are no errors.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.validation.ValidationErrors;

import java.io.IOException;

public class AgentPerformanceValidatorCommand extends BaseCommand{

    @Override
    public void execute() throws IOException {
        AgentPerformanceValidator validator = new AgentPerformanceValidator(params);
        ValidationErrors validationErrors = validator.validate();
        Answerer communicator = getCommunicator();
        communicator.answer(validationErrors.getFormattedErrors());
    }
}
