/*
 * Builds an EsxHostProfileValidator over the request params and does no checks of its own.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.command.validation.AbstractValidatorCommand;
import com.meldaro.uptime.base.command.validation.EsxHostProfileValidator;
import com.meldaro.uptime.base.entity.views.Validator;

public class EsxHostProfileValidatorCommand extends AbstractValidatorCommand {

	@Override
	protected Validator getValidator() {
		return new EsxHostProfileValidator(params);
	}

}
