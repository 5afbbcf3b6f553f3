/*
 * Template for workload graphs. process collects series from every ReportQuery that a subclass
 * supplies. It keeps only the series named in the graph selection list plus the overall "sums"
 * series, sets the header and axes from the survivors, and then adds them to graphData. Subclasses
 * provide the loaders, the candidate unit list and the header. A loader that throws SQLException
 * is logged and skipped, so the graph is drawn from whichever loaders succeeded.
 */
package com.meldaro.uptime.base.display.graph.workload;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.GraphGenerator;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.base.util.StackLogger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseWorkloadGraphGenerator extends GraphGenerator {

    /**
     * Left null here; CustomWorkloadGraph builds and caches it in getContainer.
     */
    protected PerformanceMetricsSeriesContainer container;

    protected abstract List<ReportQuery> getSeriesLoaders();

    protected abstract List<String> getUnits();

    protected abstract String getHeader();

    @Override
    public DataContainer process() {
        List<Series> results = getSeries();

        List<Series> filteredSeries = getFilteredSeries(results);
        // Runs on the filtered list, so only units used by the displayed series become axes.
        configureGraph(filteredSeries);

        for (Series series : filteredSeries) {
            graphData.addSeries(series);
        }

        return graphData;
    }

    protected List<Series> getFilteredSeries(List<Series> series) {
        List<String> graphSelectList = getParameters().getGraphSelectList();
        List<Series> results = new ArrayList<Series>();
        for (Series s : series) {
            // Matching is by exact name. For example, a selection of ["cpu"] keeps "cpu" and
            // "sums" but drops "memory"; input duplicates are all kept.
            if (graphSelectList.contains(s.getName()) || isOverallWorkloadSeries(s)) {
                results.add(s);
            }
        }
        return results;
    }

    private boolean isOverallWorkloadSeries(Series s) {
        return "sums".equals(s.getName());
    }

    /**
     * Helper for subclasses that copies the current entity and the date range onto a loader before
     * it is queried.
     */
    protected void configureLoader(ReportQuery loader) {
        loader.setEntity(getCurrentEntity());
        loader.setStart(getStart());
        loader.setEnd(getEnd());
    }

    protected void configureGraph(List<Series> seriesToDisplay) {
        graphData.setHeaderLine1(getHeader());
        setHeaderLine2WithDateRange();
        graphData.setDisplayHeader(true);
        graphData.setDisplayLegend(true);
        graphData.setLeftAxisLabel("");
        graphData.setLeftAxisMinimum(0);
        graphData.setLeftAxisAutomatic(true);
        List<String> units = getUnits();
        // Units are added in the order getUnits returns them. For example, candidates ["%", "MB"]
        // with every shown series in "%" add only the "%" axis.
        for (String unit : units) {
            if (isThisUnitUsedByAnySeries(unit, seriesToDisplay)) {
                graphData.addAxisUnits(unit, ErdcDataType.DECIMAL);
            }
        }
    }

    private boolean isThisUnitUsedByAnySeries(String unit, List<Series> seriesToDisplay) {
        for (Series series : seriesToDisplay) {
            String seriesUnit = series.getUnits();
            // A series whose units are null matches no unit.
            if (unit.equals(seriesUnit)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Results from all loaders are concatenated in loader order.
     */
    protected List<Series> getSeries() {
        List<ReportQuery> loaders = getSeriesLoaders();
        List<Series> series = new ArrayList<Series>();
        for (ReportQuery loader : loaders) {
            try {
                List<Series> queryGetSeriesList = loader.queryGetSeriesList();
                series.addAll(queryGetSeriesList);
            } catch (SQLException e) {
                // Logged with the loader's class; the loop carries on with the next loader.
                StackLogger.error(this, e, "Error in SQL for %s loader", loader.getClass().toString());
            }
        }
        return series;
    }

}
