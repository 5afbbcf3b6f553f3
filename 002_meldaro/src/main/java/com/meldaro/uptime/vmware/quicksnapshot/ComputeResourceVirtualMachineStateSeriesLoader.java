/*
 * Loads time-stamped power-state tallies for one VMware object over a date range. Callers set the
 * object id and the range, then load reads rows from the power-state table through a date-range
 * list loader. Unlike the series loaders, it returns rows and not display series.
 */
package com.meldaro.uptime.vmware.quicksnapshot;

import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.vmware.performance.VirtualMachinePowerStateTally;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceByDateRangeListLoader;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceSampleChild;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceVirtualMachinePowerStateTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceWithTimestamp;

import java.util.Date;
import java.util.List;

public class ComputeResourceVirtualMachineStateSeriesLoader extends Loader<List<VmwarePerformanceWithTimestamp<VirtualMachinePowerStateTally>>> {
    /**
     * These fields stay null until their setters run, and load passes them to the list loader as
     * they are.
     */
    private Long vmwareObjectId;
    private Date start;
    private Date end;
    public void setVmwareObjectId(Long vmwareObjectId) {
        this.vmwareObjectId = vmwareObjectId;
    }

    public void setRange(Date start, Date end) {
        this.start = start;
        this.end = end;
    }
    @Override
    public List<VmwarePerformanceWithTimestamp<VirtualMachinePowerStateTally>> load(Session session) {
        return getListOfRows(new VmwarePerformanceVirtualMachinePowerStateTable(), session);
    }

    /**
     * Generic over the table's child type, but load uses it only for the power-state table.
     */
    protected <T extends VmwarePerformanceSampleChild> List<VmwarePerformanceWithTimestamp<T>> getListOfRows(TableMetaData<T> tableMetaData, Session session) {
        VmwarePerformanceByDateRangeListLoader<T> loader = new VmwarePerformanceByDateRangeListLoader<T>(tableMetaData);
        // The id and range are copied onto a new loader on each call, so setter calls made after
        // one load affect the next.
        loader.setStart(start);
        loader.setEnd(end);
        loader.setVmwareId(vmwareObjectId);
        return loader.execute(session);
    }
}
