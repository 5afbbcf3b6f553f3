/*
 * Supplies AbstractValidatorCommand with a vSphere performance check validator built from this
 * command's params.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.command.validation.AbstractValidatorCommand;
import com.meldaro.uptime.base.entity.views.Validator;

public class VspherePerformanceCheckValidatorCommand extends AbstractValidatorCommand {

    @Override
    protected Validator getValidator() {
        return new VspherePerformanceCheckValidator(params);
    }
}
