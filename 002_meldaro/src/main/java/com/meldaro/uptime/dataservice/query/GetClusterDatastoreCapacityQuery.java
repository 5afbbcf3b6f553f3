/*
 * Supplies GetStorageGrowthQueryBase with the capacity list for a VMware cluster's datastores.
 * getInfoList sets a ClusterCapacityLoader's window from the start of the previous DateSelector to
 * the clock's current time. It limits the loader to the HostSystem descendants of the cluster,
 * which is found by getId in the VirtualCenterCollection singleton.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.display.DateSelector;
import com.meldaro.uptime.base.display.report.fscapgrowth.CapacityInfo;
import com.meldaro.uptime.base.event.Clock;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.Collection;
import java.util.List;

public class GetClusterDatastoreCapacityQuery extends GetStorageGrowthQueryBase {

    @Override
    public String getName() {
        return "GET_CLUSTER_DATASTORES_CAPACITY";
    }

    @Override
    protected List<CapacityInfo> getInfoList(Clock current, DateSelector previous) {
        ClusterCapacityLoader loader = new ClusterCapacityLoader();
        loader.setStart(previous.getStart());
        loader.setEnd(current.getNowAsCalendar());
        loader.setAssociatedHosts(getAssociatedHosts());
        return loader.execute();
    }

    private Collection<HostSystem> getAssociatedHosts() {
        VmwareObject cluster = VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(getId());
        return cluster.getDescendantsOfType(HostSystem.class);
    }

}
