/*
 * Pulls a Long statistic from a sample of type T and supplies its display name, units and metric
 * names.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.hostsystem;

public interface CheckType<T> {

    Long getStat(T sample);

    String getDisplayName();

    String getUnits();

    String getMetricName();

    String getMetricTypeName();

    String getFullMetricName();
}
