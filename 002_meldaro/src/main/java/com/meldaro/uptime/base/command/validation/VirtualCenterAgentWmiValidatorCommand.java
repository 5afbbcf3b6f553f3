package com.meldaro.uptime.base.command.validation;

import com.meldaro.uptime.base.entity.views.Validator;
import com.meldaro.uptime.vmware.VirtualCenterAgentWmiValidator;

/**
 * Wires the vCenter agent/WMI settings validation command to VirtualCenterAgentWmiValidator, built
 * from the command's params.
 */
public class VirtualCenterAgentWmiValidatorCommand extends AbstractValidatorCommand {
    /**
     * Each call builds a new VirtualCenterAgentWmiValidator from the current params.
     */
    @Override
    protected Validator getValidator() {
        return new VirtualCenterAgentWmiValidator(params);
    }
}
