/*
 * Collects series keyed by an identifier and then by metric, and decides which ones to return for
 * display. add creates the per-identifier map and the per-metric series on first use, so callers
 * only push data points. getSeries picks one of three modes: the top N series of the single
 * selected metric plus an optional summed series for the rest, the series of specifically named
 * identifiers, or everything. Identifiers are sorted by string order and metrics by enum
 * declaration order, and output follows that order.
 */
package com.meldaro.uptime.base.display.graph.workload;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.TopSeriesChooser;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.PerformanceMetricsEnums;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PerformanceMetricsSeriesContainer {

    private List<PerformanceMetricsEnums> metrics;
    /**
     * Outer keys are identifiers in string order; inner maps hold one series per metric in enum
     * order.
     */
    private final Map<String, TreeMap<PerformanceMetricsEnums, Series>> container = new TreeMap<String, TreeMap<PerformanceMetricsEnums, Series>>();
    /**
     * A limit of 0 means no top limit.
     */
    private int limit = 0;
    private List<String> specificSelection = new ArrayList<String>();
    private boolean includeSummedOtherSeries = true;

    public List<Series> getSeriesFor(String displayName) {
        // The entry for displayName must already exist; an unknown id leaves treeMap null and
        // fails at values().
        TreeMap<PerformanceMetricsEnums, Series> treeMap = container.get(displayName);
        Collection<Series> values = treeMap.values();
        List<Series> result = new ArrayList<Series>();
        // A new list is returned, but it holds the container's own Series objects.
        result.addAll(values);
        return result;
    }

    public List<Series> getSeries() {
        // Top applies only with a non-zero limit, exactly one non-null metric and more identifiers
        // than the limit. For example, a limit of 5 with 3 identifiers falls through to specific,
        // or to all. A specific selection is used only when top does not apply.
        if (isTopSelected() && haveEnoughSeriesToNeedLimiting()) {
            PerformanceMetricsEnums metric = metrics.get(0);
            return getTop(metric);
        } else if (isSpecificSelection()) {
            return getSpecific();
        } else {
            return getAll();
        }
    }

    private boolean haveEnoughSeriesToNeedLimiting() {
        // Counts identifiers, not series.
        return container.size() > limit;
    }

    private boolean isContainerEmpty() {
        return container.isEmpty();
    }

    public void setMetrics(List<PerformanceMetricsEnums> metrics) {
        this.metrics = metrics;
    }

    public void add(String id, PerformanceMetricsEnums metric, String formattedDate, Number value) {
        Map<PerformanceMetricsEnums, Series> metricsList = getMetricsListFor(id);
        Series series = getSeriesFor(metric, metricsList, id);
        series.addDataPoint(formattedDate, value);
    }

    public void setTopLimit(int limit) {
        this.limit = limit;
    }

    public boolean isTopSelected() {
        return limit != 0 && isOnlyOneMetricSelected();
    }

    public void excludeSummedOtherSeries() {
        includeSummedOtherSeries = false;
    }

    public void setSpecificSelection(List<String> specificSelection) {
        this.specificSelection = specificSelection;
    }

    public boolean isSpecificSelection() {
        return !specificSelection.isEmpty();
    }

    public boolean isOnlyOneMetricSelected() {
        return (metrics != null) && (metrics.size() == 1) && (metrics.get(0) != null);
    }

    /**
     * Ignores the identifier count, so it can be false while getSeries still returns all series.
     */
    public boolean isAllSelected() {
        return !isTopSelected() && !isSpecificSelection();
    }

    private List<Series> getSpecific() {
        List<Series> series = new ArrayList<Series>();
        if (!isContainerEmpty()) {
            // Follows the selection's order and skips identifiers that have no data.
            for (String id : specificSelection) {
                if (container.containsKey(id)) {
                    TreeMap<PerformanceMetricsEnums, Series> metricsStoredInContainer = container.get(id);
                    series.addAll(metricsStoredInContainer.values());
                }
            }
        }
        return series;
    }

    private List<Series> getAll() {
        List<Series> series = new ArrayList<Series>();
        for (TreeMap<PerformanceMetricsEnums, Series> metricsStoredInContainer: container.values()) {
            series.addAll(metricsStoredInContainer.values());
        }
        return series;
    }

    private List<Series> getTop(PerformanceMetricsEnums metric) {
        List<Series> series = new ArrayList<Series>();
        for (TreeMap<PerformanceMetricsEnums, Series> metricsStoredInContainer : container.values()) {
            // Identifiers that have no series for this metric are skipped.
            Series seriesToAdd = metricsStoredInContainer.get(metric);
            if (isExist(seriesToAdd)) {
                series.add(seriesToAdd);
            }
        }
        TopSeriesChooser topSeriesChooser = new TopSeriesChooser();
        List<Series> topSeries = topSeriesChooser.chooseTopSeries(series, limit);
        List<Series> result = new ArrayList<Series>();
        if (includeSummedOtherSeries) {
            // The summed series, when included, comes first, ahead of the top series.
            result.add(getSummedOtherSeries(series, topSeriesChooser));
        }
        result.addAll(topSeries);
        return result;
    }

    private Series getSummedOtherSeries(List<Series> series, TopSeriesChooser topSeriesChooser) {
        // The series that did not make the top are summed into one series by SeriesSumGenerator.
        List<Series> nonTopSeries = topSeriesChooser.chooseNotTopSeries(series, limit);
        SeriesSumGenerator seriesSumGenerator = new SeriesSumGenerator();
        return seriesSumGenerator.calculate(nonTopSeries);
    }
    private Series getSeriesFor(PerformanceMetricsEnums metric, Map<PerformanceMetricsEnums, Series> metricsList, String captionPrefix) {
        Series series = metricsList.get(metric);
        if (!isExist(series)) {
            // The series is named by metric.toString(), so every identifier's series for one
            // metric shares that name. The friendly name is the identifier, " - ", then the metric
            // caption.
            series = createSeries(metric.toString(), captionPrefix + " - " + metric.getCaption(), metric.getUnits());
            metricsList.put(metric, series);
        }
        return series;
    }

    private boolean isExist(Series series) {
        return series != null;
    }

    private Series createSeries(String name, String friendlyName, String units) {
        Series series = new Series(name, friendlyName);
        series.setUnits(units);
        return series;
    }

    private Map<PerformanceMetricsEnums, Series> getMetricsListFor(String id) {
        // The identifier's map is created and stored on first use, so later adds reuse it.
        TreeMap<PerformanceMetricsEnums, Series> metricsList = container.get(id);
        if (metricsList == null) {
            metricsList = new TreeMap<PerformanceMetricsEnums, Series>();
            container.put(id, metricsList);
        }
        return metricsList;
    }
}
