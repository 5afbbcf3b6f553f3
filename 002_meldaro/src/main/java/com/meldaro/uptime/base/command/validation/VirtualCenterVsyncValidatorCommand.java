/*
 * Validator command whose getValidator supplies a VirtualCenterVsyncValidator built from the
 * request params.
 */
package com.meldaro.uptime.base.command.validation;

import com.meldaro.uptime.base.entity.views.Validator;
import com.meldaro.uptime.vmware.VirtualCenterVsyncValidator;

public class VirtualCenterVsyncValidatorCommand extends AbstractValidatorCommand {
    @Override
    protected Validator getValidator() {
        return new VirtualCenterVsyncValidator(params);
    }
}
