/*
 * Validates collection method input in two stages, first input checks and then connection checks,
 * each built over the same user parameters.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.entity.views.Validator;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

public class CollectionMethodValidator extends Validator {

    public CollectionMethodValidator(Parameters userInput) {
        super(userInput);
    }

    @Override
    public ValidationErrors validate() {
        CollectionMethodInputValidator inputValidator = new CollectionMethodInputValidator(userInput);
        ValidationErrors inputErrors = inputValidator.validate();
        // Connection checks run only when the input checks pass, so the caller gets input errors
        // or connection errors, never both.
        if (inputErrors.hasError()) {
            return inputErrors;
        }
        CollectionMethodConnectionValidator connectionValidator = new CollectionMethodConnectionValidator(userInput);
        return connectionValidator.validate();
    }
}
