/*
 * Base for loaders that feed a shared PerformanceMetricsSeriesContainer. buildResult passes each
 * row, with its formatted sample time and a subclass-derived identifier, to addMetricsValues. It
 * then returns the container's series for every identifier seen in this result. The container must
 * be set through setContainer before execution.
 */
package com.meldaro.uptime.base.display.graph.workload;

import com.meldaro.uptime.base.display.Series;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class PerformanceCustomGraphingLoader extends BaseWorkloadGraphingLoader {

    /**
     * Empty until setStep1Selection is called; kept for subclasses.
     */
    protected String step1Input = "";
    private PerformanceMetricsSeriesContainer container;

    protected abstract String getSeriesIdentifierName(ResultSet rs) throws SQLException;

    protected abstract void addMetricsValues(ResultSet rs, PerformanceMetricsSeriesContainer container, String formattedDate, String seriesIdentifier) throws SQLException;

    @Override
    protected List<Series> buildResult(ResultSet rs) throws SQLException {
        // A set, so each identifier is collected once, and the returned order does not follow row
        // order.
        Set<String> seriesIdentifiers = new HashSet<String>();
        while (rs.next()) {
            String seriesIdentifier = getSeriesIdentifierName(rs);
            seriesIdentifiers.add(seriesIdentifier);
            Timestamp timestamp = rs.getTimestamp("sample_time");
            String formattedDate = getDateFrom(timestamp);
            addMetricsValues(rs, container, formattedDate, seriesIdentifier);
        }
        return getResultingSeries(seriesIdentifiers);
    }

    private List<Series> getResultingSeries(Set<String> seriesIdentifiers) {
        List<Series> result = new ArrayList<Series>();
        for (String seriesIdentifier : seriesIdentifiers) {
            // getSeriesFor reads the container's entry for each identifier, so addMetricsValues
            // must have created it. Series already in the container for the same identifier are
            // returned too.
            result.addAll(container.getSeriesFor(seriesIdentifier));
        }
        return result;
    }

    public void setStep1Selection(String step1Input) {
        this.step1Input = step1Input;
    }

    public void setContainer(PerformanceMetricsSeriesContainer container) {
        this.container = container;
    }

}
