/*
 * Base for input validators: keeps the submitted parameters and a fresh error list, which
 * subclasses fill through addError and then return.
 */
package com.meldaro.uptime.base.entity.views;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

public class Validator {

    protected final Parameters userInput;
    protected ValidationErrors errors;

    public Validator(Parameters userInput) {
        this.userInput = userInput;
        errors = new ValidationErrors();
    }

    protected void addError(String errorMessage) {
        errors.add(errorMessage);
    }
}
