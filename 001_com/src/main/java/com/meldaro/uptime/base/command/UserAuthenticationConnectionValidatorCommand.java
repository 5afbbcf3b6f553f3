/*
 * Validates user-authentication connection settings sent as command parameters: they are converted
 * to a map for UserAuthenticationConnectionValidator, and the command answers with its formatted
 * errors.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.users.authentication.UserAuthenticationConnectionValidator;

import java.io.IOException;

public class UserAuthenticationConnectionValidatorCommand extends BaseCommand{
    @Override
    public void execute() throws IOException {
        UserAuthenticationConnectionValidator validator = new UserAuthenticationConnectionValidator(params.toMap());
        Answerer communicator = getCommunicator();
        communicator.answer(validator.validate().getFormattedErrors());
    }
}
