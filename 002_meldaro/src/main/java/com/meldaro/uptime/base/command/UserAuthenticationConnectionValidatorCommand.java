/*
 * Validates the user authentication connection settings given in the request parameters and
 * answers with the formatted validation errors.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.users.authentication.UserAuthenticationConnectionValidator;

import java.io.IOException;

public class UserAuthenticationConnectionValidatorCommand extends BaseCommand {
	@Override
	public void execute() throws IOException {
		UserAuthenticationConnectionValidator validator = new UserAuthenticationConnectionValidator(params);
		Answerer communicator = getCommunicator();
		communicator.answer(validator.validate().getFormattedErrors());
	}
}
