/*
 * Exercises the explicit date-range checks of ReportFormValidator through validateRawDates, with
 * every test starting from range_type "explicit". The cases cover malformed and out-of-range
 * values, an end before the start, a start in the future, equal dates, leap-day handling, and
 * skipping all date checks once the range type changes. Most tests assert only that some error
 * exists; the out-of-range case also checks that both field keys are present.
 */
package com.meldaro.uptime.base.reportform;

import com.meldaro.uptime.base.display.DateFormatFactory;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

/**
 *         Unit tests for ReportFormValidation.
 */

public class ReportFormValidatorDateTest extends ReportFormValidatorTest {

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        // Added after the base setUp, so every test here starts in explicit mode unless it
        // overwrites this value.
        addTestParameter("range_type", "explicit");
    }

    /**
     * Both fields fail: the start cannot be parsed and the empty end cannot either.
     */
    public void testHasErrorsForBadExplicitDateFormat() {
        addTestParameter("explicitstart", "asdasdaasd");
        addTestParameter("explicitend", "");

        validator.validateRawDates(errors);

        assertTrue(errors.hasErrors());
    }

    public void testNoErrorsForGoodExplicitDateFormat() {
        addTestParameter("explicitstart", "2005-01-02 01:33:45");
        addTestParameter("explicitend", "2006-04-12 13:55:21");

        validator.validateRawDates(errors);

        assertFalse(errors.hasErrors());
    }

    /**
     * Passes because the start must be strictly after the end to be an error.
     */
    public void testNoErrorsForSameDates() {
        addTestParameter("explicitstart", "2006-01-01 01:01:01");
        addTestParameter("explicitend", "2006-01-01 01:01:01");

        validator.validateRawDates(errors);

        assertFalse(errors.hasErrors());
    }

    /**
     * Both dates parse and lie in the past, so the only error is the ordering one, filed under
     * explicitend.
     */
    public void testDatesInSequence() {
        addTestParameter("explicitstart", "2009-12-31 12:12:12");
        addTestParameter("explicitend", "2006-01-01 01:01:01");

        validator.validateRawDates(errors);

        assertTrue(errors.hasErrors());
    }

    /**
     * Formats two and three days ahead of now with the standard formatter; the start-in-future
     * check fails even though the end follows the start.
     */
    public void testDateRangeInFuture() {
        SimpleDateFormat dateFormat = DateFormatFactory.createStandardFormatter();
        Calendar now = Calendar.getInstance();
        now.add(Calendar.DAY_OF_YEAR, 2);
        addTestParameter("explicitstart", dateFormat.format(now.getTime()));

        now.add(Calendar.DAY_OF_YEAR, 1);
        addTestParameter("explicitend", dateFormat.format(now.getTime()));

        validator.validateRawDates(errors);

        assertTrue(errors.hasErrors());
    }

    /**
     * Day 32 and hour 25 fail the strict parse, so each field gets exactly one error and, with
     * both dates null, no comparison error is added: two keys in all.
     */
    public void testDateValuesInPossibleRange() {
        addTestParameter("explicitstart", "2005-12-32 12:12:12");
        addTestParameter("explicitend", "2006-01-05 25:01:01");

        validator.validateRawDates(errors);

        assertTrue(errors.hasErrors());

        Map<String, String> errorMessages = errors.getErrors();
        assertEquals(2, errorMessages.size());
        assertTrue(errorMessages.containsKey("explicitstart"));
        assertTrue(errorMessages.containsKey("explicitend"));
    }

    public void testValidLeapYearDates() {
        addTestParameter("explicitstart", "2004-02-29 12:12:12");
        addTestParameter("explicitend", "2004-03-01 15:01:01");

        validator.validateRawDates(errors);

        assertFalse(errors.hasErrors());
    }

    /**
     * The strict parser rejects 29 February in a non-leap year, so the start field is reported.
     */
    public void testErrorWhenFeb29InNonLeapYear() {
        addTestParameter("explicitstart", "2003-02-29 12:12:12");
        addTestParameter("explicitend", "2003-03-01 15:01:01");

        validator.validateRawDates(errors);

        assertTrue(errors.hasErrors());
    }

    /**
     * Overwriting range_type with "quick" makes validateRawDates skip every date check, so the
     * same bad start date gives no error into a fresh errors object.
     */
    public void testExplicitDateValidationOnlyOnExplictOptionSelected() {
        // first test where date is bad
        addTestParameter("explicitstart", "2003-02-49 12:12:12");
        addTestParameter("explicitend", "2003-03-01 15:01:01");

        validator.validateRawDates(errors);

        assertTrue(errors.hasErrors());

        //  now reset the error object and switch the range mode

        errors = new ReportFormErrors();
        addTestParameter("range_type", "quick");
        validator.validateRawDates(errors);
        assertFalse(errors.hasErrors());
    }
}
