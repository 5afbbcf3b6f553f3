/*
 * Checks that SampleDateGenerator, which steps in fixed milliseconds, yields exactly the six
 * instants that a Calendar in the Toronto zone produces in ten-minute steps, ending on the
 * inclusive last date.
 */
package com.meldaro.uptime.base.timeseries.resamplers;

import com.google.common.collect.Lists;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import junit.framework.TestCase;

public class SampleDateGeneratorTest
        extends TestCase {
    private List<Date> expected;
    private Date start;
    private Date end;

    @Override
    protected void setUp() throws Exception {
        TimeZone timeZone = TimeZone.getTimeZone("America/Toronto");
        Calendar cal = Calendar.getInstance(timeZone);
        expected = Lists.newArrayList();
        cal.clear();
        cal.set(2011, Calendar.NOVEMBER, 6, 0, 55, 0);
        cal.add(Calendar.HOUR_OF_DAY, 1); // First one starts an hour forward.
        start = cal.getTime();
        expected.add(start);
        // Five ten-minute steps after the start give six expected dates spanning 50 minutes.
        for (int i = 0; i < 5; i++) {
            cal.add(Calendar.MINUTE, 10);
            expected.add(cal.getTime());
        }
        // The end is the last expected date, so the generator's inclusive end check must still
        // yield it.
        end = cal.getTime();
    }

    public void testWorksAcrossDST() {
        SampleDateGenerator gen = new SampleDateGenerator(start, end, 10, TimeUnit.MINUTES);
        List<Date> actual = Lists.newArrayList(gen);
        // Checking the size first catches an extra or missing date at the end.
        assertEquals(expected.size(), actual.size());
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.get(i), actual.get(i));
        }
    }
}
