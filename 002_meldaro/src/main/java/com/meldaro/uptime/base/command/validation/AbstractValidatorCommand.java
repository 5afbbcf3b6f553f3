/*
 * Template command: a subclass supplies a Validator through getValidator. execute runs its
 * validate once and answers with getFormattedErrors, so the reply is sent even when there are no
 * errors.
 */
package com.meldaro.uptime.base.command.validation;

import com.meldaro.uptime.base.command.Answerer;
import com.meldaro.uptime.base.command.BaseCommand;
import com.meldaro.uptime.base.entity.views.Validator;
import com.meldaro.uptime.base.validation.ValidationErrors;

import java.io.IOException;

public abstract class AbstractValidatorCommand extends BaseCommand {

    @Override
    public void execute() throws IOException {

        Validator validatorToUse = getValidator();

        ValidationErrors validationErrors = validatorToUse.validate();
        Answerer communicator = getCommunicator();
        communicator.answer(validationErrors.getFormattedErrors());
    }

    /**
     * Called once per execute; implementations build the validator from the command's params.
     */
    protected abstract Validator getValidator();
}
