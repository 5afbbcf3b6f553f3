/*
 * Validates the inventory report form. It runs the general report form validator, adds an error
 * when no report option is chosen, and answers with the formatted error list, which may be empty.
 */
package com.meldaro.uptime.base.display.report.inventory;

import com.meldaro.uptime.base.command.Answerer;
import com.meldaro.uptime.base.command.BaseCommand;
import com.meldaro.uptime.base.reportform.ReportFormValidator;
import com.meldaro.uptime.base.validation.ValidationErrors;

import java.io.IOException;

public class ReportInventoryValidatorCommand extends BaseCommand {

    @Override
    public void execute() throws IOException {
        ReportFormValidator validator = new ReportFormValidator(params);
        validator.validate();
        ValidationErrors errors1 = validator.getErrors();
        // This rule is specific to this report: at least one option must be selected, on top of
        // the general form checks.
        if (params.isEmpty("reportoptions")) {
            errors1.add("You must select at least one report option.");
        }

        Answerer communicator = getCommunicator();
        communicator.answer(errors1.getFormattedErrors());
    }
}
