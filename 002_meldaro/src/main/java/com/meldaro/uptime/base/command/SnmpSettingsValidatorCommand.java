/*
 * Gives the shared validator-command flow in the parent class an SNMP settings edit-page validator
 * built from this request's parameters.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.command.validation.AbstractValidatorCommand;
import com.meldaro.uptime.base.command.validation.SnmpSettingsEditPageValidator;
import com.meldaro.uptime.base.entity.views.Validator;

public class SnmpSettingsValidatorCommand extends AbstractValidatorCommand {
    @Override
    protected Validator getValidator() {
        return new SnmpSettingsEditPageValidator(params);
    }
}
