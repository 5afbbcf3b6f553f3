/*
 * Checks that the installer's weekday 9-to-5 period, converted over a frame of one week from the
 * epoch, yields five constituent time lines, one per weekday.
 */
package com.meldaro.uptime.sla.time;

import com.meldaro.setup.install.TimePeriodInstaller;
import com.meldaro.uptime.base.timeperiod.TimePeriod;
import com.meldaro.uptime.sla.time.timeline.ContinuousTimeLine;
import com.meldaro.uptime.sla.time.timeline.TimeLine;

import java.text.ParseException;

import junit.framework.TestCase;

public class TimePeriodConverterTest extends TestCase {

    private TimePeriodConverter converter;
    /**
     * 604,800,000 ms, the end of the frame.
     */
    private static final Long ONEWEEKLATER = 7 * 24 * 60 * 60 * 1000L;
    private TimePeriodInstaller installer;

    @Override
    protected void setUp() throws Exception {
        ContinuousTimeLine frameInterval = new ContinuousTimeLine(0L, ONEWEEKLATER);
        converter = new TimePeriodConverter();
        converter.setFrameInterval(frameInterval);

        installer = new TimePeriodInstaller();
    }

    public void testConvert() throws ParseException {
        // Uses the period of the first element in the installer's weekday time period.
        TimePeriod period = installer.get9to5WeekdaysTimePeriod().getElements().get(0).getPeriod();
        TimeLine interval = converter.convert(period);
        assertEquals(5, interval.getConstituentTimeLines().size());
    }

}
