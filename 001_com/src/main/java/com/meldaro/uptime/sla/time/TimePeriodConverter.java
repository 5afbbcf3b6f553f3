/*
 * Converts a TimePeriod into one TimeLine by running each of its blocks through a
 * TimeBlockConverter bound to a frame interval and adding every resulting span to the result.
 * setFrameInterval must be called before convert, because it creates the converter. Calling it
 * again replaces the converter with one for the new frame.
 */
package com.meldaro.uptime.sla.time;

import com.meldaro.uptime.base.timeperiod.TimeBlock;
import com.meldaro.uptime.base.timeperiod.TimePeriod;
import com.meldaro.uptime.sla.time.timeline.ContinuousTimeLine;
import com.meldaro.uptime.sla.time.timeline.TimeLine;

import java.util.List;

public class TimePeriodConverter {
    private TimeBlockConverter converter;

    public void setFrameInterval(ContinuousTimeLine frameInterval) {
        converter = new TimeBlockConverter();
        converter.setFrameInterval(frameInterval);
    }

    public TimeLine convert(TimePeriod period) {
        TimeLine result = new TimeLine();
        for (TimeBlock block : period.getBlocks()) {
            List<ContinuousTimeLine> convertedBlocks = converter.convert(block);
            result.addAll(convertedBlocks);
        }
        return result;
    }

}
