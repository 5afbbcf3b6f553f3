/*
 * Validates report form parameters and answers with the formatted validation errors. A
 * validateType of "dates" runs validateRawDates; any other or missing value runs the full
 * validate.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.reportform.ReportFormValidator;
import com.meldaro.uptime.base.validation.ValidationErrors;

import java.io.IOException;

public class ReportValidatorCommand extends BaseCommand {

	@Override
	public void execute() throws IOException {
		ReportFormValidator validator = new ReportFormValidator(params);
		if ("dates".equals(params.get("validateType"))) {
			validator.validateRawDates();
		} else {
			validator.validate();
		}
		ValidationErrors errors = validator.getErrors();
		Answerer communicator = getCommunicator();
		communicator.answer(errors.getFormattedErrors());
	}

}
