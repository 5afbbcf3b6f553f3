/*
 * Gives the shared validator-command flow a performance-check validator built from the request's
 * parameters.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.command.validation.AbstractValidatorCommand;
import com.meldaro.uptime.base.entity.views.Validator;

public class PerformanceCheckValidatorCommand extends AbstractValidatorCommand {

	@Override
	protected Validator getValidator() {
		return new PerformanceCheckValidator(params);
	}

}
