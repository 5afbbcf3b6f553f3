package com.meldaro.uptime.base.command.validation;

import com.meldaro.uptime.base.entity.views.Validator;

/**
 * Wires the user edit page's validation command to UserInfoValidator, built from the command's
 * params.
 */
public class UserInfoValidatorCommand extends AbstractValidatorCommand {
    /**
     * Each call builds a new validator from the current params.
     */
    @Override
    protected Validator getValidator() {
        return new UserInfoValidator(params);
    }
}
