/*
 * Runs the authentication input validator over the command's request parameters and answers the
 * caller with the formatted error text it produces.
 */
package com.meldaro.uptime.base.users.authentication;

import com.meldaro.uptime.base.command.Answerer;
import com.meldaro.uptime.base.command.BaseCommand;

import java.io.IOException;

public class UserAuthenticationInputValidatorCommand extends BaseCommand {
    @Override
    public void execute() throws IOException {
        UserAuthenticationInputValidator validator = new UserAuthenticationInputValidator(params.toMap());
        Answerer communicator = getCommunicator();
        communicator.answer(validator.performValidation().getFormattedErrors());
    }
}
