/*
 * Gives the inherited storage-capacity series loader its capacity data for a cluster. The
 * cluster's entity id is resolved to its VMware object, every host system beneath it is collected,
 * and a cluster capacity loader runs over those hosts for the given window.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.report.fscapgrowth.CapacityInfo;
import com.meldaro.uptime.dataservice.query.ClusterCapacityLoader;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;

public class VmwareClusterStorageCapaciySeriesLoader extends VmwareStorageCapacitySeriesLoader {
    @Override
    protected List<CapacityInfo> getCapacityInfo(Long entityId, Calendar start, Calendar end) {
        ClusterCapacityLoader loader = new ClusterCapacityLoader();
        loader.setStart(start);
        loader.setEnd(end);
        loader.setAssociatedHosts(getAssociatedHosts(entityId));

        // The loader's result is cast to a raw List so it can be returned as the declared
        // CapacityInfo list.
        return (List) loader.execute();
    }

    private Collection<HostSystem> getAssociatedHosts(Long entityId) {
        VmwareObject cluster = VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(entityId);
        return cluster.getDescendantsOfType(HostSystem.class);
    }
}
