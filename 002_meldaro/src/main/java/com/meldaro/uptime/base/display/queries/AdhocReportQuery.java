/*
 * Base for report queries that turn database rows into chart series for one entity over a time
 * window. Callers set start, end and entity through the ReportQuery setters, then call
 * queryGetSeriesList. Subclasses read those shared fields when binding parameters. They use the
 * helpers here to resolve the entity's performance instance id and to format each row's sample
 * time.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.base.erdc.instance.PerformanceErdcIdByEntityLoader;
import com.meldaro.uptime.base.erdc.metadata.ParameterMetaDataLookup;
import com.meldaro.uptime.database.JdbcQuery;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public abstract class AdhocReportQuery extends JdbcQuery<List<Series>> implements ReportQuery {

    /**
     * Column list for the graph; this class only reads or replaces it through the two accessors.
     */
    protected List<String> graphSelectList = new ArrayList<String>();
    protected Calendar start;
    protected Calendar end;
    protected Long entity;

    protected ReportDateFormatter dateFormatter = new ReportDateFormatter();

    public AdhocReportQuery() {
    }

    /**
     * Final, so every subclass runs through execute. Start, end and entity must be set first,
     * because subclasses bind them.
     */
    @Override
    public final List<Series> queryGetSeriesList() {
        return execute();
    }

    public String lookupParamShortDescription(String paramGroup, String parameter) {
        return lookupParamShortDescription(paramGroup, parameter, parameter);
    }

    /**
     * Asks the metadata lookup for the parameter's short description on the current entity. A null
     * answer falls back to useOnFail. The two-argument form passes the parameter name as
     * useOnFail, so "cpu_busy" with no metadata comes back as "cpu_busy".
     */
    protected String lookupParamShortDescription(String paramGroup, String parameter, String useOnFail) {
        ParameterMetaDataLookup lookup = new ParameterMetaDataLookup();
        String result = lookup.lookupShortDescription(entity, paramGroup, parameter);
         
        if (result == null) {
            result = useOnFail;
        }
        
        return result;
    }

    @Override
    public void setStart(Calendar start) {
        this.start = start;
    }

    @Override
    public void setEnd(Calendar end) {
        this.end = end;
    }

    @Override
    public void setEntity(Long entity) {
        this.entity = entity;
    }

    public List<String> getGraphSelectList() {
        return graphSelectList;
    }

    public void setGraphSelectList(List<String> graphSelectList) {
        this.graphSelectList = graphSelectList;
    }

    protected String getSampleTimeString(ResultSet rs) throws SQLException {
        return dateFormatter.getSampleTimeString(rs);
    }

    /**
     * Builds and runs a new loader on every call, so each bind does its own extra lookup.
     */
    protected Long getPerfErdcId() {
        PerformanceErdcIdByEntityLoader loader = new PerformanceErdcIdByEntityLoader();
        loader.setEntityId(entity);
        return loader.execute();
    }
}
