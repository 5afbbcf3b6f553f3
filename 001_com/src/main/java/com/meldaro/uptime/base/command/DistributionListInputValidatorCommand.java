/*
 * Validates distribution list input, passing the request parameters as a plain map through toMap,
 * and answers with the formatted validation errors.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.users.notification.DistributionListInputValidator;

import java.io.IOException;

public class DistributionListInputValidatorCommand extends BaseCommand {

    @Override
    public void execute() throws IOException {
        DistributionListInputValidator validator = new DistributionListInputValidator(params.toMap());

        Answerer communicator = getCommunicator();
        communicator.answer(validator.validate().getFormattedErrors());
    }
}
