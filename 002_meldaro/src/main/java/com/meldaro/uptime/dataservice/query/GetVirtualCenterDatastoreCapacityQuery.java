/*
 * Provides the capacity snapshots for all datastores of one virtual center to the storage growth
 * base query. The window runs from the selector's start to the clock's current time.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.display.DateSelector;
import com.meldaro.uptime.base.display.report.fscapgrowth.AllDatastoreCapacitySnapshotLoader;
import com.meldaro.uptime.base.display.report.fscapgrowth.CapacityInfo;
import com.meldaro.uptime.base.event.Clock;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;

import java.util.List;

public class GetVirtualCenterDatastoreCapacityQuery extends GetStorageGrowthQueryBase {
    @Override
    public String getName() {
        return "GET_VIRTUAL_CENTER_DATASTORES_CAPACITY";
    }

    @Override
    protected List<CapacityInfo> getInfoList(Clock current, DateSelector previous) {
        AllDatastoreCapacitySnapshotLoader loader = new AllDatastoreCapacitySnapshotLoader();
        loader.setStart(previous.getStart());
        loader.setEnd(current.getNowAsCalendar());
        VirtualCenterCollection virtualCenterCollection = VirtualCenterCollection.getInstance();
        // getId() is an entity id. The collection maps it to the virtual center, whose VMware
        // object id is what the loader filters on.
        VirtualCenter virtualCenter = virtualCenterCollection.getVirtualCenterByEntityId(getId());
        loader.setVirtualCenterId(virtualCenter.getVmwareObjectId());
        // The raw List cast lets the loader's result be returned as a list of CapacityInfo.
        return (List) loader.execute();
    }
}
