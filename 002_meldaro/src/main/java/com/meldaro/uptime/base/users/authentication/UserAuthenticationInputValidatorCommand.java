/*
 * Validates the command's parameters with `UserAuthenticationInputValidator` and answers with the
 * formatted errors, without connecting to any directory.
 */
package com.meldaro.uptime.base.users.authentication;

import com.meldaro.uptime.base.command.Answerer;
import com.meldaro.uptime.base.command.BaseCommand;

import java.io.IOException;

public class UserAuthenticationInputValidatorCommand extends BaseCommand {

	@Override
	public void execute() throws IOException {
		UserAuthenticationInputValidator validator = new UserAuthenticationInputValidator(params);
		Answerer communicator = getCommunicator();
		communicator.answer(validator.validate().getFormattedErrors());
	}

}
