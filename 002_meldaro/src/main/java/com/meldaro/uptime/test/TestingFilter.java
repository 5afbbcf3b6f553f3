/*
 * A log4j filter that appends every event it sees to the public events list and accepts each one,
 * so tests can inspect what was logged.
 */
package com.meldaro.uptime.test;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.spi.Filter;
import org.apache.log4j.spi.LoggingEvent;

public class TestingFilter extends Filter
{
    public final List<LoggingEvent> events = new ArrayList<LoggingEvent>();

    @Override
    public int decide(LoggingEvent event)
    {
        events.add(event);
        return Filter.ACCEPT;
    }
}
