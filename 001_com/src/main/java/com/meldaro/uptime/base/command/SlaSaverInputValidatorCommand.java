/*
 * Checks the inputs for saving an SLA and answers with the formatted list of problems. execute
 * runs two independent checks, on the monitoring period definition and on the target percentage,
 * each returning a message or null. Every non-null message is added to one ValidationErrors, so
 * both problems are reported together rather than stopping at the first.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.calendar.parsing.CombinedTimePeriodParser;
import com.meldaro.uptime.base.validation.ValidationErrors;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;

import java.io.IOException;
import java.text.ParseException;

public class SlaSaverInputValidatorCommand extends BaseCommand{

    private CombinedTimePeriodParser parser = new CombinedTimePeriodParser();

    @Override
    public void execute() throws IOException {
        ValidationErrors errors = new ValidationErrors();

        String timePeriodError = getErrorInMonitoringPeriod();
        if (isError(timePeriodError)) {
            errors.add(timePeriodError);
        }

        String percentageError = getErrorInPercentage();
        if (isError(percentageError)) {
            errors.add(percentageError);
        }

        Answerer comm = getCommunicator();
        comm.answer(errors.getFormattedErrors());
    }

    private boolean isError(String errorString) {
        return errorString != null;
    }

    /**
     *
     * @return Error message in Monitoring Period string, or null if there was no error.
     */
    private String getErrorInMonitoringPeriod() {
        // Any exception from parsing or from assertValid, including ParseException and the
        // RuntimeException thrown below, is reduced to its message, so that text is what the
        // caller receives.
        try {
            CombinedTimePeriod monitoringPeriod = parseMonitoringPeriod();
            assertValid(monitoringPeriod);
            return null;
        } catch (Exception e) {
            return e.getMessage();
        }

    }

    /**
     * A period made only of exclusions, such as "Exclude Mon8AM-10AM", has no additive part and is
     * rejected here.
     */
    private void assertValid(CombinedTimePeriod monitoringPeriod) {
        if (!monitoringPeriod.hasAdditiveTimePeriod()) {
            throw new RuntimeException("Malformed Monitoring Period - at least one inclusive period needed.");
        }
    }

    private CombinedTimePeriod parseMonitoringPeriod() throws ParseException {
        String timePeriodDefinition = getParameters().getString("combined_time_period_definition");
        return parser.parse(timePeriodDefinition);
    }

    /**
     *
     * @return Error message in Target Percentage string, or null if there was no error.
     */
    private String getErrorInPercentage() {
        String percentString = getParameters().getString("percentage");
        return validatePercentageString(percentString);
    }

    /**
     * Public so the percentage rule can be exercised directly: "abc" fails parsing, "-1" and
     * "100.1" fall outside the closed range 0 to 100, while "0" and "100" pass and yield null.
     */
    public String validatePercentageString(String percentString) {
        Double percentage = null;
        try {
            percentage = Double.parseDouble(percentString);
        } catch (NumberFormatException e) {
            return "Target Percentage \"" + percentString + "\" is not a valid non-negative number.";
        }
        if (percentage != null) {
            if (percentage < 0 || percentage > 100) {
                    return "Target Percentage must be between 0-100.";
                }
        }
        return null;
    }

}
