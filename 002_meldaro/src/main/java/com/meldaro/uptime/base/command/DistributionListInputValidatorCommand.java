/*
 * Validator command that gives AbstractValidatorCommand a new DistributionListInputValidator,
 * built from the inherited request params, each time getValidator runs.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.command.validation.AbstractValidatorCommand;
import com.meldaro.uptime.base.entity.views.Validator;
import com.meldaro.uptime.base.users.notification.DistributionListInputValidator;

public class DistributionListInputValidatorCommand extends AbstractValidatorCommand {
	public DistributionListInputValidatorCommand() {
		super();
	}

	@Override
	protected Validator getValidator() {
		return new DistributionListInputValidator(params);
	}

}
