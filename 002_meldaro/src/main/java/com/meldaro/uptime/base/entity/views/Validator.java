/*
 * Base for input validators: holds the parsed input and one ValidationErrors list per instance,
 * which subclasses fill through addError and return from validate; nothing clears it.
 */
package com.meldaro.uptime.base.entity.views;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

public abstract class Validator {

    protected final Parameters userInput;
    protected ValidationErrors errors;

    public abstract ValidationErrors validate();

    public Validator(Parameters userInput) {
        this.userInput = userInput;
        errors = new ValidationErrors();
    }

    protected void addError(String errorMessage) {
        errors.add(errorMessage);
    }
}
