/*
 * Checks the problem-report request input. The months value (dataCollectionLength) must be a
 * positive integer, but this is checked only when "dumpdatabaseconfig" is exactly "true"; in every
 * other case validate returns no errors.
 */
package com.meldaro.uptime.base.command.problemreport;

import com.meldaro.uptime.base.command.ValidationConditions;
import com.meldaro.uptime.base.entity.views.Validator;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

public class ProblemReportInputValidator extends Validator {

    public ProblemReportInputValidator(Parameters userInput) {
        super(userInput);
    }

    @Override
    public ValidationErrors validate() {
        if (isDumpDatabaseConfigEnabled()) {
            if (!isMonthsValid()) {
                addError("Months is not a positive integer");
            }
        }
        return errors;
    }

    private boolean isDumpDatabaseConfigEnabled() {
        String dumpDatabaseConfig = userInput.getString("dumpdatabaseconfig");
        // The comparison is case-sensitive, so "TRUE" or a missing value leaves the months
        // unchecked.
        return !ValidationConditions.isEmptyString(dumpDatabaseConfig) && "true".equals(dumpDatabaseConfig);
    }

    private boolean isMonthsValid() {
        Integer dataCollectionLength = userInput.getInteger("dataCollectionLength");
        return ValidationConditions.isPositiveNumber(dataCollectionLength);
    }
}
