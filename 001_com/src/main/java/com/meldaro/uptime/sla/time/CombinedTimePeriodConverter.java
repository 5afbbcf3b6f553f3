/*
 * Turns a CombinedTimePeriod into a TimeLine inside a frame interval. It converts each element's
 * period and adds it to, or subtracts it from, the result in list order. setFrameInterval must be
 * called before convert, because it creates the inner TimePeriodConverter; otherwise convert
 * throws a NullPointerException on the first element.
 */
package com.meldaro.uptime.sla.time;

import com.meldaro.uptime.sla.time.timeline.ContinuousTimeLine;
import com.meldaro.uptime.sla.time.timeline.TimeLine;

import java.util.List;

public class CombinedTimePeriodConverter {
    private TimePeriodConverter converter;

    public TimeLine convert(CombinedTimePeriod period) {
        TimeLine result = new TimeLine();
        List<TimePeriodElement> elements
            = period.getElements();
        for (TimePeriodElement element : elements) {
            TimeLine convertedInterval = converter.convert(element.getPeriod());
            if (element.isSubtractive()) {
                result.subtract(convertedInterval);
            } else {
                result.add(convertedInterval);
            }
        }

        return result;
    }
    /**
     * Each call builds a fresh converter, so a new frame takes effect on the next convert.
     */
    public void setFrameInterval(ContinuousTimeLine frameInterval) {
        this.converter = new TimePeriodConverter();
        this.converter.setFrameInterval(frameInterval);
    }
}
