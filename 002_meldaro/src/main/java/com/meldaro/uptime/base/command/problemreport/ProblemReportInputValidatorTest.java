/*
 * JUnit 3 tests for ProblemReportInputValidator. Each test builds a Parameters map, runs validate,
 * and checks either that there are no raw errors or that there is exactly one, the months message.
 */
package com.meldaro.uptime.base.command.problemreport;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

import java.util.List;

import junit.framework.TestCase;

public class ProblemReportInputValidatorTest extends TestCase {

    /**
     * With database dumping on, a missing, null, zero or empty dataCollectionLength must each give
     * exactly the one months error.
     */
    public void testEmptyMonths() {
        Parameters parameters = getDatabaseConfigEnabled();
        assertSinglePortError(parameters);

        parameters.put("dataCollectionLength", null);
        assertSinglePortError(parameters);

        parameters.put("dataCollectionLength", "0");
        assertSinglePortError(parameters);

        parameters.put("dataCollectionLength", "");
        assertSinglePortError(parameters);
    }

    private Parameters getDatabaseConfigEnabled() {
        Parameters parameters = new Parameters();
        parameters.put("dumpdatabaseconfig", "true");
        return parameters;
    }

    /**
     * Non-numeric text and a decimal value must both be rejected as not a positive integer.
     */
    public void testBadInputMonths() {
        Parameters parameters = getDatabaseConfigEnabled();
        parameters.put("dataCollectionLength", "asdf");
        assertSinglePortError(parameters);

        parameters.put("dataCollectionLength", "1.2");
        assertSinglePortError(parameters);
    }

    public void testOK() {
        Parameters parameters = getDatabaseConfigEnabled();
        parameters.put("dataCollectionLength", "1");
        assertOk(parameters);

        parameters.put("dataCollectionLength", "1000");
        assertOk(parameters);
    }

    /**
     * Without "dumpdatabaseconfig" set, empty or null months are accepted, because the months
     * check is skipped.
     */
    public void testNotDumpingDatabaseOK() {
        Parameters parameters = new Parameters();
        parameters.put("dataCollectionLength", "");
        assertOk(parameters);

        parameters.put("dataCollectionLength", null);
        assertOk(parameters);
    }

    private void assertOk(Parameters parameters) {
        ProblemReportInputValidator validator = new ProblemReportInputValidator(parameters);
        ValidationErrors errors = validator.validate();
        List<String> rawErrors = errors.getRawErrors();
        assertEquals(rawErrors.size(), 0);
    }

    /**
     * Checks both the error count and the exact message text, so changing the validator's message
     * breaks these tests.
     */
    private void assertSinglePortError(Parameters parameters) {
        ProblemReportInputValidator validator = new ProblemReportInputValidator(parameters);
        ValidationErrors errors = validator.validate();
        List<String> rawErrors = errors.getRawErrors();
        assertEquals(rawErrors.size(), 1);
        String portError = rawErrors.get(0);
        assertEquals(portError, "Months is not a positive integer");
    }
}
