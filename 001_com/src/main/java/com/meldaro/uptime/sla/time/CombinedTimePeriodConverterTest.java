/*
 * Checks that adding a period and then subtracting the same period in a CombinedTimePeriod leaves
 * a timeline of zero duration. setUp limits conversion to a frame and creates the installer that
 * supplies the weekday 9-to-5 period.
 */
package com.meldaro.uptime.sla.time;

import com.meldaro.setup.install.TimePeriodInstaller;
import com.meldaro.uptime.base.timeperiod.TimePeriod;
import com.meldaro.uptime.sla.time.timeline.ContinuousTimeLine;
import com.meldaro.uptime.sla.time.timeline.TimeLine;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class CombinedTimePeriodConverterTest extends TestCase {
    private CombinedTimePeriodConverter converter;
    private TimePeriodInstaller installer;

    @Override
    protected void setUp() throws Exception {
        converter = new CombinedTimePeriodConverter();
        // The frame covers 0 to 100000 ms after the epoch; the assertion below holds whether or
        // not the period overlaps it.
        ContinuousTimeLine frameInterval
            = new ContinuousTimeLine(0L, 100000L);
        converter.setFrameInterval(frameInterval);
        installer = new TimePeriodInstaller();
    }

    public void testConvert() throws ParseException {
        List<TimePeriodElement> elements
            = new ArrayList<TimePeriodElement>();
        // Takes the period from the first element of the installer's 9-to-5 weekdays combination,
        // so both elements below share one TimePeriod.
        TimePeriod defaultPeriod = installer.get9to5WeekdaysTimePeriod().getElements().get(0).getPeriod();
        elements.add(new TimePeriodElement(defaultPeriod, false));
        // Same period, now subtractive, added after the additive one, so the net duration must be
        // 0 ms.
        elements.add(new TimePeriodElement(defaultPeriod, true));
        CombinedTimePeriod period = new CombinedTimePeriod();
        period.setElements(elements);
        TimeLine interval = converter.convert(period);
        assertEquals(0, interval.getDuration().asMilliseconds());
    }
}
