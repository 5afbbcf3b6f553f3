/*
 * Supplies memory column names to the usage loader: memory_usage and memory_reservation from the
 * aggregate table, memory from the entitlement table.
 */
package com.meldaro.uptime.vmware.quicksnapshot;

public class VirtualMachineMemorySeriesLoader extends VirtualMachineUsageSeriesLoader {

    @Override
    protected String getUsageColumn() {
        return "memory_usage";
    }

    @Override
    protected String getReservationColumn() {
        return "memory_reservation";
    }

    @Override
    protected String getEntitlementColumn() {
        return "memory";
    }
}
