/*
 * Contract for counting compliance periods between two dates and stepping a calendar by one
 * period.
 */
package com.meldaro.uptime.sla.report;

import java.util.Calendar;
import java.util.Date;

public interface ComplianceIterator {
    int getNumberOfIterations(Date start, Date end);

    void incrementCalendar(Calendar calendar);
}
