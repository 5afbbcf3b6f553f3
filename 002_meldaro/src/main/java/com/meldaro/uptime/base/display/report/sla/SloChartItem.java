/*
 * Pairs a service metrics chart with the entity, ERDC and retained names it is listed under. Items
 * sort by entity name, then ERDC name, then retained name, each case-insensitively with nulls
 * last. Guava's ComparisonChain stops at the first field that differs.
 */
package com.meldaro.uptime.base.display.report.sla;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;
import com.meldaro.uptime.base.display.chart.ServiceMetricsChart;

public class SloChartItem implements Comparable<SloChartItem> {
    private ServiceMetricsChart chart;
    private String entityName;
    private String erdcName;
    private String retainedName;

    public ServiceMetricsChart getChart() {
        return chart;
    }

    public void setChart(ServiceMetricsChart chart) {
        this.chart = chart;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getErdcName() {
        return erdcName;
    }

    public void setErdcName(String erdcName) {
        this.erdcName = erdcName;
    }

    public String getRetainedName() {
        return retainedName;
    }

    public void setRetainedName(String retainedName) {
        this.retainedName = retainedName;
    }

    @Override
    public int compareTo(SloChartItem o) {
        // Example: entity names "a" and "B" put a first regardless of case; if both entity names
        // are null, the ERDC names decide. Reading o's fields throws NullPointerException when o
        // is null.
        return ComparisonChain.start()
                .compare(entityName, o.entityName, Ordering.from(String.CASE_INSENSITIVE_ORDER).nullsLast())
                .compare(erdcName, o.erdcName, Ordering.from(String.CASE_INSENSITIVE_ORDER).nullsLast())
                .compare(retainedName, o.retainedName, Ordering.from(String.CASE_INSENSITIVE_ORDER).nullsLast())
                .result();
    }
}
