/*
 * Builds a virtual machine's usage series from two tables: the usage and reservation columns from
 * the aggregate table, then the entitlement column from the entitlement table. Subclasses only
 * name the three columns. Usage is always added. Reservation and entitlement are added only when
 * they hold a nonzero value, and the entitlement series is renamed with an _entitlement suffix.
 */
package com.meldaro.uptime.vmware.quicksnapshot;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregateTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceEntitlementTable;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public abstract class VirtualMachineUsageSeriesLoader extends VmwarePerformanceSeriesLoader {
    protected abstract String getUsageColumn();
    protected abstract String getReservationColumn();
    protected abstract String getEntitlementColumn();

    @Override
    protected void populateSeries(List<Series> series) {
        addPerformanceAggregateSeries(series);
        addEntitlementSeries(series);
    }

    private void addPerformanceAggregateSeries(List<Series> series) {
        String usageColumn = getUsageColumn();
        String reservationColumn = getReservationColumn();
        List<String> columnNames = Arrays.asList(usageColumn, reservationColumn);
        Map<String, Series> newSeries = getSeriesList(new VmwarePerformanceAggregateTable(), columnNames);
        // Usage is added unchecked, so it shows even when empty; the added order is usage, then
        // reservation, then entitlement.
        series.add(newSeries.get(usageColumn));
        Series reservationSeries = newSeries.get(reservationColumn);
        if (anyValueSet(reservationSeries)) {
            series.add(reservationSeries);
        }
    }
    private void addEntitlementSeries(List<Series> series) {
        String entitlementColumn = getEntitlementColumn();
        List<String> columnNames = Arrays.asList(entitlementColumn);
        Map<String, Series> newSeries = getSeriesList(new VmwarePerformanceEntitlementTable(), columnNames);
        Series entitlementSeries = newSeries.get(entitlementColumn);
        if (anyValueSet(entitlementSeries)) {
            // Example: entitlement column cpu becomes series cpu_entitlement, which keeps it
            // distinct from the aggregate column names.
            entitlementSeries.setName(entitlementColumn + "_entitlement");
            series.add(entitlementSeries);
        }
    }

    private boolean anyValueSet(Series series) {
        // A fresh analyzer on each call; it holds no state, so sharing one would work the same
        // way.
        SeriesIsEmptyAnalyzer analyzer = new SeriesIsEmptyAnalyzer();
        return !analyzer.isSeriesEmpty(series);
    }
}
