/*
 * Gives the shared validator-command flow a UserGroupValidator built from this request's
 * parameters.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.command.validation.AbstractValidatorCommand;
import com.meldaro.uptime.base.entity.views.Validator;

public class UserGroupValidatorCommand extends AbstractValidatorCommand {
    @Override
    protected Validator getValidator() {
        return new UserGroupValidator(params);
    }
}
