/*
 * Turns a list of outage spans into a step series over a fixed time window, with ok spans filling
 * the gaps between outages. setTimeframe must be called before getFilledSeries, since every span
 * is clipped to that window. Outages are walked in the order they were added, and each span that
 * survives clipping adds two points, start and end, carrying the same value.
 */
package com.meldaro.uptime.base.display.report.sla;

import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.sla.time.timeline.ContinuousTimeLine;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SloOutgeSeriesFiller {

    public static final Short OK = 1;
    public static final Short OUTAGE = 2;

    private final ReportDateFormatter dateFormatter = new ReportDateFormatter();
    private Long startInMillis;
    private Long endInMillis;
    private final List<ContinuousTimeLine> outages = new ArrayList<ContinuousTimeLine>();
    /**
     * Created once; getFilledSeries adds to it on every call, so a second call appends the same
     * points again.
     */
    private final Series filledSeries = new Series();
    /**
     * The defaults are the OUTAGE and OK codes 2 and 1, until the setters replace them.
     */
    private Number outageValue = OUTAGE;
    private Number okValue = OK;

    public void setTimeframe(Long startInMillis, Long endInMillis) {
        this.startInMillis = startInMillis;
        this.endInMillis = endInMillis;
    }

    public void addOutages(List<ContinuousTimeLine> outages) {
        this.outages.addAll(outages);
    }

    public void addOutage(ContinuousTimeLine outage) {
        this.outages.add(outage);
    }

    public Series getFilledSeries() {
        // Example: window 0 to 100 with outages 20-30 and 50-60 gives ok 0-20, outage 20-30, ok
        // 30-50, outage 50-60 and ok 60-100, each as a start point and an end point.
        Long current = startInMillis;

        for (ContinuousTimeLine downtime : outages) {
            Long downtimeStart = downtime.getStart();
            Long downtimeEnd = downtime.getEnd();

            addToFilledSeries(current, downtimeStart, getOkValue());
            addToFilledSeries(downtimeStart, downtimeEnd, getOutageValue());

            current = downtimeEnd;
        }

        addToFilledSeries(current, endInMillis, getOkValue());

        return filledSeries;
    }

    private Number getOutageValue() {
        return outageValue;
    }

    private Number getOkValue() {
        return okValue;
    }


    public void setOkValue(Number okValue) {
        this.okValue = okValue;
    }

    public void setOutageValue(Number outageValue) {
        this.outageValue = outageValue;
    }

    private void addToFilledSeries(Long start, Long end, Number value) {
        // Clip the span to the window, so an outage reaching past either edge is cut there.
        if (start < startInMillis) {
            start = startInMillis;
        }

        if (end > endInMillis) {
            end = endInMillis;
        }

        // Spans that end before they start after clipping, or that have no length, add nothing.
        // This drops the ok gap when an outage begins exactly where the previous one ended, or
        // before that.
        if (end < start) {
            return;
        }

        if (end.equals(start)) {
            return;
        }

        filledSeries.addDataPoint(getFormattedDate(start), value);
        filledSeries.addDataPoint(getFormattedDate(end), value);
    }

    protected String getFormattedDate(Long dateInMillis) {
        // Dates go through ReportDateFormatter; the method is protected so a subclass can override
        // it.
        return dateFormatter.dateToFormattedString(new Date(dateInMillis));
    }
}
