/*
 * Turns a report window and a list of outage intervals into a step-shaped Series. For each outage
 * it emits an OK stretch from the current position to the outage start, then an outage stretch,
 * and after the last outage an OK stretch up to the window end. Every stretch becomes two points
 * with the same value, clipped to the window, and empty or reversed stretches are dropped. Outages
 * are used in the order they were added, with no sorting or merging. setTimeframe must be called
 * before getFilledSeries, because clipping compares against the window bounds.
 */
package com.meldaro.uptime.base.display.report.sla;

import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.sla.time.timeline.ContinuousTimeLine;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SloOutgeSeriesFiller {

    public static final Short OK = (short) 1;
    
    public static final Short OUTAGE = (short) 2;
    
    private ReportDateFormatter dateFormatter = new ReportDateFormatter();
    
    private Long startInMillis;
    private Long endInMillis;
    
    private List<ContinuousTimeLine> outages = new ArrayList<ContinuousTimeLine>();
    /**
     * The series is created once per instance, so every call to getFilledSeries appends to the
     * same series.
     */
    private Series filledSeries = new Series();
    
    /**
     * The defaults are OUTAGE (2) and OK (1); both can be replaced through the setters.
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
        Long current = startInMillis;
        
        for (ContinuousTimeLine downtime : outages) {
            Long downtimeStart = downtime.getStart();
            Long downtimeEnd = downtime.getEnd();
            
            addToFilledSeries(current,downtimeStart,getOkValue());
            addToFilledSeries(downtimeStart,downtimeEnd,getOutageValue());
            // The next OK stretch begins where this outage ended.
            current = downtimeEnd;
        }
        
        addToFilledSeries(current,endInMillis,getOkValue());
        return filledSeries;
    }




    private Number getOutageValue() {
        return outageValue ;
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
        // Clipping example: with window 1..5, an outage 0..3 becomes 1..3.
        if(start < startInMillis) {
            start = startInMillis;
        }
        
        if(end > endInMillis) {
            end = endInMillis;
        }
        
        if(end < start) {
            return;
        }
        
        // A stretch whose ends are equal after clipping, such as an outage 3..3, adds no points.
        if(end.equals(start)) {
            return;
        }
        
        filledSeries.addDataPoint(getFormattedDate(start),value);
        filledSeries.addDataPoint(getFormattedDate(end),value);
    }

    /**
     * Protected so that a subclass can replace the date formatting, as the tests do.
     */
    protected String getFormattedDate(Long dateInMillis) {
        return dateFormatter.dateToFormattedString(new Date(dateInMillis));
    }

    
    
}
