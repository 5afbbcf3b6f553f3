package com.meldaro.uptime.base.command.validation;

import com.meldaro.uptime.base.entity.views.Validator;
import com.meldaro.uptime.vmware.VirtualCenterProfileValidator;

/**
 * Wires the vCenter profile validation command to VirtualCenterProfileValidator, built from the
 * command's params.
 */
public class VirtualCenterProfileValidatorCommand extends AbstractValidatorCommand {
    /**
     * Each call builds a new VirtualCenterProfileValidator from the current params.
     */
    @Override
    protected Validator getValidator() {
        return new VirtualCenterProfileValidator(params);
    }
}
