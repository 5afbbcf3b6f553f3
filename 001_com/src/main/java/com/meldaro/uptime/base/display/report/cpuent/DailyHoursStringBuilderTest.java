/*
 * Checks DailyHoursStringBuilder on the -1 "unset" marker and on whole-hour, half-hour and
 * quarter-hour indices.
 */
package com.meldaro.uptime.base.display.report.cpuent;

import junit.framework.TestCase;

public class DailyHoursStringBuilderTest extends TestCase
{

    private DailyHoursStringBuilder builder;

    @Override
    protected void setUp() throws Exception
    {
        builder = new DailyHoursStringBuilder();
    }

    public void testNegativeInputs()
    {
        String displayString = builder.build(-1, -1);

        assertEquals("0:00 - 0:00", displayString);
    }

    /**
     * A single -1 is enough to force the default "0:00 - 0:00", even if the other bound is valid.
     */
    public void testNegativeAndPositiveInputs()
    {
        String displayString = builder.build(-1, 1);

        assertEquals("0:00 - 0:00", displayString);
    }

    public void testFirst15Mins()
    {
        String displayString = builder.build(0, 1);

        assertEquals("0:00 - 0:15", displayString);
    }

    /**
     * 36/4=9 and 68/4=17, both with remainder 0, which gives "9:00 - 17:00".
     */
    public void testWorkingHours()
    {
        String displayString = builder.build(36, 68);

        assertEquals("9:00 - 17:00", displayString);
    }

    public void testOtherHours()
    {
        String displayString = builder.build(16, 32);

        assertEquals("4:00 - 8:00", displayString);
    }

    public void testHalfHours()
    {
        String displayString = builder.build(18, 34);

        // 18 and 34 both leave remainder 2, which adds ":30" to hours 4 and 8.
        assertEquals("4:30 - 8:30", displayString);
    }

}
