/*
 * Unit tests for PerformanceMetricsSeriesContainer covering its selection modes (all, top N and
 * specific identifiers) and the number of series getSeries returns once values are added. Each
 * test builds a fresh container, optionally sets metrics, a top limit or a specific selection,
 * adds UsageMHz points keyed by identifier strings, and then checks the result. Every date string
 * comes from the shared formatter applied to the current time.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.workload.PerformanceMetricsSeriesContainer;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.PerformanceMetricsEnums;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareBasicMultiCpuMetricsEnum;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import junit.framework.TestCase;

public class VmwareMetricsSeriesContainerTest extends TestCase {

    private PerformanceMetricsSeriesContainer container;
    /**
     * One formatter instance is reused by every test to produce the date strings passed to add.
     */
    private final ReportDateFormatter dateFormatter = new ReportDateFormatter();

    /**
     * With metrics set but no values added, getSeries returns an empty list.
     */
    public void testEmptyContainer() {
        container = new PerformanceMetricsSeriesContainer();
        container.setMetrics(getSingleMetricSelection());
        List<Series> series = container.getSeries();
        assertTrue(series.isEmpty());
    }

    /**
     * A specific selection alone creates no series; with no values added, the result stays empty.
     */
    public void testContainerWithSpecificConfigurationIsEmpty() {
        container = new PerformanceMetricsSeriesContainer();
        container.setMetrics(getSingleMetricSelection());
        List<String> specificSelection = new ArrayList<String>();
        specificSelection.add("1");
        container.setSpecificSelection(specificSelection);
        List<Series> series = container.getSeries();
        assertTrue(series.isEmpty());
    }

    /**
     * A single value for identifier "1" is enough to make the result non-empty.
     */
    public void testMetricsAdded() {
        container = new PerformanceMetricsSeriesContainer();
        container.setMetrics(getSingleMetricSelection());
        container.add("1", VmwareBasicMultiCpuMetricsEnum.UsageMHz, getFormattedDate(new Date()), 2L);
        List<Series> series = container.getSeries();
        assertTrue(!series.isEmpty());
    }

    /**
     * Setting a top limit of 10 before the metrics makes the container report top mode.
     */
    public void testTopSelected() {
        container = new PerformanceMetricsSeriesContainer();
        container.setTopLimit(10);
        List<PerformanceMetricsEnums> values = getSingleMetricSelection();
        container.setMetrics(values);
        assertTrue(container.isTopSelected());
    }

    /**
     * With neither a top limit nor a specific selection set, the container reports all mode.
     */
    public void testAllSelected() {
        container = new PerformanceMetricsSeriesContainer();
        List<PerformanceMetricsEnums> values = getSingleMetricSelection();
        container.setMetrics(values);
        assertTrue(container.isAllSelected());
    }

    /**
     * Here the selection is set before the metrics, with three identifiers and three metrics, and
     * the container reports specific mode.
     */
    public void testSpecificSelectionSet() {
        container = new PerformanceMetricsSeriesContainer();
        List<String> specificSelection = new ArrayList<String>();
        specificSelection.add("1");
        specificSelection.add("2");
        specificSelection.add("3");
        container.setSpecificSelection(specificSelection);
        container.setMetrics(getThreeMetricsSelection());
        assertTrue(container.isSpecificSelection());
    }

    /**
     * Identifiers 1, 2 and 3 each get two points, with values 1, 2 and 3 respectively. With a
     * limit of 2, the assertion expects limit + 1, that is three series.
     */
    public void testTop2Cpus() throws Exception {
        container = new PerformanceMetricsSeriesContainer();
        int limit = 2;
        container.setTopLimit(limit);
        container.setMetrics(getSingleMetricSelection());
        container.add("1", VmwareBasicMultiCpuMetricsEnum.UsageMHz, getFormattedDate(new Date()), 1L);
        container.add("1", VmwareBasicMultiCpuMetricsEnum.UsageMHz, getFormattedDate(new Date()), 1L);
        container.add("2", VmwareBasicMultiCpuMetricsEnum.UsageMHz, getFormattedDate(new Date()), 2L);
        container.add("2", VmwareBasicMultiCpuMetricsEnum.UsageMHz, getFormattedDate(new Date()), 2L);
        container.add("3", VmwareBasicMultiCpuMetricsEnum.UsageMHz, getFormattedDate(new Date()), 3L);
        container.add("3", VmwareBasicMultiCpuMetricsEnum.UsageMHz, getFormattedDate(new Date()), 3L);
        List<Series> series = container.getSeries();
        assertEquals(limit + 1, series.size());
    }

    /**
     * The same six points with no limit or selection give one series per identifier, three in
     * total.
     */
    public void testAllCpus() throws Exception {
        container = new PerformanceMetricsSeriesContainer();
        container.setMetrics(getSingleMetricSelection());
        container.add("1", VmwareBasicMultiCpuMetricsEnum.UsageMHz, getFormattedDate(new Date()), 1L);
        container.add("1", VmwareBasicMultiCpuMetricsEnum.UsageMHz, getFormattedDate(new Date()), 1L);
        container.add("2", VmwareBasicMultiCpuMetricsEnum.UsageMHz, getFormattedDate(new Date()), 2L);
        container.add("2", VmwareBasicMultiCpuMetricsEnum.UsageMHz, getFormattedDate(new Date()), 2L);
        container.add("3", VmwareBasicMultiCpuMetricsEnum.UsageMHz, getFormattedDate(new Date()), 3L);
        container.add("3", VmwareBasicMultiCpuMetricsEnum.UsageMHz, getFormattedDate(new Date()), 3L);
        List<Series> series = container.getSeries();
        assertEquals(3, series.size());
    }

    /**
     * Only identifiers 2 and 3 are selected, and no metrics are set. Of the three identifiers fed
     * in, the test expects two series, one per selected identifier.
     */
    public void testSpecificCpus() throws Exception {
        container = new PerformanceMetricsSeriesContainer();
        List<String> specificSelection = new ArrayList<String>();
        specificSelection.add("2");
        specificSelection.add("3");
        container.setSpecificSelection(specificSelection);
        container.add("1", VmwareBasicMultiCpuMetricsEnum.UsageMHz, getFormattedDate(new Date()), 1L);
        container.add("1", VmwareBasicMultiCpuMetricsEnum.UsageMHz, getFormattedDate(new Date()), 1L);
        container.add("2", VmwareBasicMultiCpuMetricsEnum.UsageMHz, getFormattedDate(new Date()), 2L);
        container.add("2", VmwareBasicMultiCpuMetricsEnum.UsageMHz, getFormattedDate(new Date()), 2L);
        container.add("3", VmwareBasicMultiCpuMetricsEnum.UsageMHz, getFormattedDate(new Date()), 3L);
        container.add("3", VmwareBasicMultiCpuMetricsEnum.UsageMHz, getFormattedDate(new Date()), 3L);
        List<Series> series = container.getSeries();
        assertEquals(specificSelection.size(), series.size());
    }

    /**
     * Returns a one-element list holding only UsageMHz; most tests use it.
     */
    private List<PerformanceMetricsEnums> getSingleMetricSelection() {
        List<PerformanceMetricsEnums> values = new ArrayList<PerformanceMetricsEnums>();
        values.add(VmwareBasicMultiCpuMetricsEnum.UsageMHz);
        return values;
    }

    /**
     * Returns UsageMHz, SystemTime and Used; only testSpecificSelectionSet uses this list.
     */
    private List<PerformanceMetricsEnums> getThreeMetricsSelection() {
        List<PerformanceMetricsEnums> values = new ArrayList<PerformanceMetricsEnums>();
        values.add(VmwareBasicMultiCpuMetricsEnum.UsageMHz);
        values.add(VmwareBasicMultiCpuMetricsEnum.SystemTime);
        values.add(VmwareBasicMultiCpuMetricsEnum.Used);
        return values;
    }

    private String getFormattedDate(Date date) {
        // Formats the given date with the shared formatter; the tests pass the current time.
        String formattedDate = dateFormatter.dateToFormattedString(date);
        return formattedDate;
    }
}
