/*
 * Runs WmiPerformanceValidator over the command parameters and answers with its formatted errors,
 * so a request that uses global WMI credentials has no errors added.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.validation.ValidationErrors;

import java.io.IOException;

public class WmiPerformanceValidatorCommand extends BaseCommand{

	public void execute() throws IOException {
		WmiPerformanceValidator validator = new WmiPerformanceValidator(params);
		ValidationErrors validationErrors = validator.validate();
		Answerer communicator = getCommunicator();
		communicator.answer(validationErrors.getFormattedErrors());
	}

}
