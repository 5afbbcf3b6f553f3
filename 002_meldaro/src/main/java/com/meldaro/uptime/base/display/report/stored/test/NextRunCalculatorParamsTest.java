/*
 * Checks how the nextRunCalc inherited from the base class handles the weekly fixture from
 * ObjectMother. Adding three weekly_day entries must not throw. Removing schedulePeriod, or
 * passing the fixture unchanged, must raise IllegalArgumentException.
 */
package com.meldaro.uptime.base.display.report.stored.test;

import java.util.Properties;

public class NextRunCalculatorParamsTest extends NextRunCalculatorTestBase {

    /**
     * There is no assertion, so the test passes as long as setParameters lets no exception escape.
     */
    public void testParamsRippedOut() {
        Properties params = ObjectMother.birthNextRunCalculatorProperties();

        params.setProperty( "weekly_day[0]", "1" );
        params.setProperty( "weekly_day[1]", "2" );
        params.setProperty( "weekly_day[2]", "3" );

        nextRunCalc.setParameters( params );
    }

    public void testMissingPeriodThrowsException() {
        Properties params = ObjectMother.birthNextRunCalculatorProperties();

        params.remove( "schedulePeriod" );

        boolean exception = false;
        try {
            nextRunCalc.setParameters( params );
        } catch ( IllegalArgumentException e ) {
            exception = true;
        }

        assertTrue( exception );
    }

    public void testMissingWeekDaysThrowsException() {
        Properties params = ObjectMother.birthNextRunCalculatorProperties();

        // The fixture is used unchanged: its schedulePeriod is weekly, yet it sets no
        // weekly_day[n] key.
        boolean exception = false;
        try {
            nextRunCalc.setParameters( params );
        } catch ( IllegalArgumentException e ) {
            exception = true;
        }

        assertTrue( exception );
    }
}
