/*
 * Supplies a HostSystemPerformanceCheckValidator built from the command's params to the validation
 * flow inherited from AbstractValidatorCommand.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.command.validation.AbstractValidatorCommand;
import com.meldaro.uptime.base.entity.views.Validator;

public class HostSystemPerformanceCheckValidatorCommand extends AbstractValidatorCommand {
    @Override
    protected Validator getValidator() {
        return new HostSystemPerformanceCheckValidator(params);
    }
}
