/*
 * Supplies CPU column names to the usage loader: cpu_usage and cpu_reservation from the aggregate
 * table, cpu from the entitlement table.
 */
package com.meldaro.uptime.vmware.quicksnapshot;

public class VirtualMachineCpuSeriesLoader extends VirtualMachineUsageSeriesLoader {

    @Override
    protected String getUsageColumn() {
        return "cpu_usage";
    }

    @Override
    protected String getReservationColumn() {
        return "cpu_reservation";
    }

    @Override
    protected String getEntitlementColumn() {
        return "cpu";
    }
}
