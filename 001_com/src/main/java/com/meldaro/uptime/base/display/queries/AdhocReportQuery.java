/*
 * Base class for ad hoc report queries that load chart series for one entity over a start-end
 * window. Callers set entity, start, end and optionally daily hours. Subclasses then call
 * getPerfGathererInfo to resolve the entity's performance-gatherer instance, bind that id and the
 * window timestamps into SQL, and build Series keyed by formatted sample times. Timestamp
 * conversion and sample-time formatting all go through one shared ReportDateFormatter.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.base.erdc.metadata.ParameterMetaDataLookup;
import com.meldaro.uptime.base.timeperiod.TimePeriod;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class AdhocReportQuery implements ReportQuery {
    protected List<String> graphSelectList = new ArrayList<String>();
    protected Calendar start;
    protected Calendar end;
    protected Long entity;

    /**
     * Must be filled by getPerfGathererInfo or setPerformanceGathererInfo before
     * getErdcPerfInstanceId reads it.
     */
    private PerformanceGathererInfo performanceGathererInfo;
    /**
     * Only set through setDailyHours, so isWithinDailyHours needs that call first.
     */
    private ReportDailyHours dailyHours;
    protected ReportDateFormatter dateFormatter = new ReportDateFormatter();

    public abstract List<Series> queryGetSeriesList() throws SQLException;

    public String lookupParamShortDescription( String paramGroup, String param ) {
        return lookupParamShortDescription( paramGroup, param, param );
    }

    /**
     * Returns the entity's short description for the parameter, or useOnFail when the lookup
     * yields null. The two-argument form falls back to the raw parameter name.
     */
    protected String lookupParamShortDescription( String paramGroup, String param, String useOnFail ) {
        ParameterMetaDataLookup lookup = new ParameterMetaDataLookup();
        String result = lookup.lookupShortDescription( entity, paramGroup, param );
        if ( result == null ) {
            result = useOnFail;
        }
        return result;
    }

    /**
     * Reads the entity field, so setEntity must come first; the result replaces any gatherer info
     * set earlier.
     */
    protected void getPerfGathererInfo() {
        PerformanceGathererInfoLoader loader = new PerformanceGathererInfoLoader();
        loader.setEntityId( entity );
        performanceGathererInfo = loader.load();
    }

    public void setStart( Calendar start ) {
        this.start = start;
    }

    public void setEnd( Calendar end ) {
        this.end = end;
    }

    public void setEntity( Long entity ) {
        this.entity = entity;
    }

    protected Timestamp calendarToTimestamp( Calendar calendar ) {
        return dateFormatter.calendarToTimestamp( calendar );
    }

    protected String calendarToFormattedString( Calendar calendar ) {
        return dateFormatter.calendarToFormattedString( calendar );
    }

    protected String dateToFormattedString( Date date ) {
        return dateFormatter.dateToFormattedString( date );
    }

    public List<String> getGraphSelectList() {
         return graphSelectList;
    }

    public void setGraphSelectList( List<String> graphSelectList ) {
        this.graphSelectList = graphSelectList;
    }

    protected String getErdcPerfInstanceId() {
        return performanceGathererInfo.getInstanceId();
    }

    public void setPerformanceGathererInfo( PerformanceGathererInfo performanceGathererInfo ) {
        this.performanceGathererInfo = performanceGathererInfo;
    }

    public boolean isWithinDailyHours( String dateString ) {
        return dailyHours.isWithinDailyHours( dateString );
    }

    /**
     * The period is wrapped even when null; the test shows that a null period then accepts every
     * date.
     */
    public void setDailyHours( TimePeriod dailyHours ) {
        this.dailyHours = new ReportDailyHours( dailyHours );
    }

    protected String getSampleTimeString(ResultSet rs)
            throws SQLException {
        return dateFormatter.getSampleTimeString(rs);
    }

    /**
     * Returns null when the gatherer has no instance id, and the loaders treat that as no data. A
     * non-numeric id makes the Long constructor throw NumberFormatException.
     */
    protected Long getErdcPerfInstanceIdAsLong() {
        String erdcPerfInstanceId = getErdcPerfInstanceId();
        if ( erdcPerfInstanceId == null ) {
            return null;
        }
        return new Long( erdcPerfInstanceId );
    }
}
