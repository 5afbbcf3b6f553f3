/*
 * Provides the datastore capacity snapshots for one virtual machine, given by getId(), to the
 * storage growth base query. The window runs from the selector's start to the clock's current
 * time.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.display.DateSelector;
import com.meldaro.uptime.base.display.report.fscapgrowth.CapacityInfo;
import com.meldaro.uptime.base.display.report.fscapgrowth.DatastoreCapacitySnapshotByVirtualMachineLoader;
import com.meldaro.uptime.base.event.Clock;

import java.util.List;

public class GetVirtualMachineDatastoreCapacityQuery extends GetStorageGrowthQueryBase {
    @Override
    public String getName() {
        return "GET_VIRTUAL_MACHINE_DATASTORES_CAPACITY";
    }

    @Override
    protected List<CapacityInfo> getInfoList(Clock current, DateSelector previous) {
        DatastoreCapacitySnapshotByVirtualMachineLoader loader = new DatastoreCapacitySnapshotByVirtualMachineLoader();
        loader.setEntity(getId());
        loader.setStart(previous.getStart());
        loader.setEnd(current.getNowAsCalendar());
        // The raw List cast lets the loader's result be returned as a list of CapacityInfo.
        return (List) loader.execute();
    }
}
