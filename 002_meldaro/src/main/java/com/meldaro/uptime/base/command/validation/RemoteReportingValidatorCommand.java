/*
 * Plugs RemoteReportingValidator into AbstractValidatorCommand, so execute validates the command's
 * params and answers with the formatted errors.
 */
package com.meldaro.uptime.base.command.validation;

import com.meldaro.uptime.base.entity.views.Validator;

public class RemoteReportingValidatorCommand extends AbstractValidatorCommand {

    @Override
    protected Validator getValidator() {
        return new RemoteReportingValidator(params);
    }
}
