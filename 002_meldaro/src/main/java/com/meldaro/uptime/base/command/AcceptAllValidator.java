/*
 * A validator that accepts any input: validate returns a new ValidationErrors with nothing added
 * and never reads the parameters.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.entity.views.Validator;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

public class AcceptAllValidator extends Validator {
    
    public AcceptAllValidator(Parameters userInput) {
        super(userInput);
    }
    
    @Override
    public ValidationErrors validate() {
        return new ValidationErrors();
    }

}
