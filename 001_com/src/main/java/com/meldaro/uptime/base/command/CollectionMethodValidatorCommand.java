/*
 * Runs the two-stage collection method validation on the request parameters and sends the
 * formatted errors back through the command's answerer.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.validation.ValidationErrors;

import java.io.IOException;

public class CollectionMethodValidatorCommand extends BaseCommand {

    @Override
    public void execute() throws IOException {
        CollectionMethodValidator collectionMethodValidator = new CollectionMethodValidator(params);
        ValidationErrors validationErrors = collectionMethodValidator.validate();

        Answerer communicator = getCommunicator();
        communicator.answer(validationErrors.getFormattedErrors());
    }
}
