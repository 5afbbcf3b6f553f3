/*
 * Checks the two SLA inputs, the combined monitoring-period definition and the target percentage.
 * It adds each message to one ValidationErrors and answers with the formatted result. Both checks
 * always run, so both problems can be reported together.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.calendar.parsing.CombinedTimePeriodParser;
import com.meldaro.uptime.base.validation.ValidationErrors;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;

import java.io.IOException;
import java.text.ParseException;

public class SlaSaverInputValidatorCommand extends BaseCommand {
    /**
     * One parser instance serves every parse this command makes.
     */
    private final CombinedTimePeriodParser parser = new CombinedTimePeriodParser();

    @Override
    public void execute() throws IOException {
        ValidationErrors errors = new ValidationErrors();
        String timePeriodError = getErrorInMonitoringPeriod();
        if(isError(timePeriodError)) {
            errors.add(timePeriodError);
        }
        String percentageError = getErrorInPercentage();
        if(isError(percentageError)) {
            errors.add(percentageError);
        }
        Answerer comm = getCommunicator();
        comm.answer(errors.getFormattedErrors());
    }

    private boolean isError(String errorString) {
        return errorString != null;
    }

    /**
     * A parse failure and a rule failure from assertValid both come back as the exception's
     * message. Null means no error.
     */
    private String getErrorInMonitoringPeriod() {
        try {
            CombinedTimePeriod monitoringPeriod = parseMonitoringPeriod();
            assertValid(monitoringPeriod);
            return null;
        } catch(Exception e) {
            return e.getMessage();
        }
    }

    /**
     * A definition that parses but has no additive (inclusive) period is still rejected.
     */
    private void assertValid(CombinedTimePeriod monitoringPeriod) {
        if(!monitoringPeriod.hasAdditiveTimePeriod()) {
            throw new RuntimeException("Malformed Monitoring Period - at least one inclusive period needed.");
        }
    }

    private CombinedTimePeriod parseMonitoringPeriod() throws ParseException {
        String timePeriodDefinition = getParameters().getString("combined_time_period_definition");
        return parser.parse(timePeriodDefinition);
    }

    private String getErrorInPercentage() {
        String percentString = getParameters().getString("percentage");
        return validatePercentageString(percentString);
    }

    /**
     * Returns null when the value is acceptable. Otherwise it returns a message: "abc" fails
     * parsing and gets the not-a-number message, "150" parses but gets the 0-100 message, and
     * "42.5" returns null.
     */
    public String validatePercentageString(String percentString) {
        Double percentage = null;
        try {
            percentage = Double.parseDouble(percentString);
        } catch (NumberFormatException e) {
            return "Target Percentage \"" + percentString + "\" is not a valid non-negative number.";
        }
        if (percentage != null && validPercentageRange(percentage)) {
            return "Target Percentage must be between 0-100.";
        }
        return null;
    }

    /**
     * True when the value is outside 0..100. For example -1 and 100.5 give true, while 0 and 100
     * give false.
     */
    private boolean validPercentageRange(Double percentage) {
        return percentage < 0 || percentage > 100;
    }
}
