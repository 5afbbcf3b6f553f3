/*
 * Gives the shared validator-command flow a virtual machine profile validator built from this
 * request's parameters.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.command.validation.AbstractValidatorCommand;
import com.meldaro.uptime.base.command.validation.VirtualMachineProfileValidator;
import com.meldaro.uptime.base.entity.views.Validator;

public class VirtualMachineProfileValidatorCommand extends AbstractValidatorCommand {
    @Override
    protected Validator getValidator() {
        return new VirtualMachineProfileValidator(params);
    }
}
