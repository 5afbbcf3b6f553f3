/*
 * Checks how NextRunCalculator.setParameters validates the weekly property set from ObjectMother.
 * Added weekday entries must be accepted, while a missing schedulePeriod or a set with no weekday
 * entries must raise IllegalArgumentException.
 */
package com.meldaro.uptime.base.display.report.stored.test;

import com.meldaro.uptime.base.util.Debug;

import java.util.Properties;

public class NextRunCalculatorParamsTest extends NextRunCalculatorTestBase {
    public NextRunCalculatorParamsTest() {
    }

    /**
     * Three weekday entries on top of the defaults must pass; the stack trace is printed before
     * failing so the cause shows in the log.
     */
    public void testParamsRippedOut() {
        Properties params = ObjectMother.birthNextRunCalculatorProperties();
        params.setProperty("weekly_day[0]", "1");
        params.setProperty("weekly_day[1]", "2");
        params.setProperty("weekly_day[2]", "3");
        try {
            nextRunCalc.setParameters(params);
        } catch (IllegalArgumentException ex) {
            Debug.printStackTrace(ex);
            fail("didn't expect an exception");
        }
    }

    public void testMissingPeriodThrowsException() {
        Properties params = ObjectMother.birthNextRunCalculatorProperties();
        params.remove("schedulePeriod");
        boolean exception = false;
        try {
            nextRunCalc.setParameters(params);
        } catch (IllegalArgumentException ex) {
            exception = true;
        }
        assertTrue(exception);
    }

    /**
     * The default set has no weekly_day keys at all, so passing it unchanged is the no-days case.
     */
    public void testMissingWeekDaysThrowsException() {
        Properties params = ObjectMother.birthNextRunCalculatorProperties();
        boolean exception = false;
        try {
            nextRunCalc.setParameters(params);
        } catch (IllegalArgumentException ex) {
            exception = true;
        }
        assertTrue(exception);
    }

}
