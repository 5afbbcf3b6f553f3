/*
 * Builds one loader per HostSystem found beneath the current entity. getSeriesLoaders resolves the
 * current entity through the VirtualCenterCollection singleton and gathers its HostSystem
 * descendants with a VisibleVmwareObjectFilter. For each host it asks the abstract getLoader for a
 * loader, then sets that host's entity id and the graph's start and end on it.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.BaseWorkloadGraphGenerator;
import com.meldaro.uptime.base.display.graph.workload.BaseWorkloadGraphingLoader;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VisibleVmwareObjectFilter;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Base for graphs that load one series per host system below the current VMware entity.
 * 
 */
public abstract class GraphVmwareEsxServerByHostSystem extends BaseWorkloadGraphGenerator {

    /**
     * Should return a new object on each call. Each host's entity is set on the returned loader,
     * so a shared instance would end up with the last host's entity.
     */
    protected abstract BaseWorkloadGraphingLoader getLoader();

    /**
     * Retrieve the loaders for this workload graph, one for each host system.
     * 
     * @return Configured loaders that can retrieve the data for this workload graph.
     */
    @Override
    protected List<ReportQuery> getSeriesLoaders() {
        List<ReportQuery> loaders = new ArrayList<ReportQuery>();
        Long currentEntity = getCurrentEntity();
        // With no matching descendants the list comes back empty and no loader is added.
        Collection<? extends VmwareObject> hostSystems = getDescendants(currentEntity, getClassToFilter());
        for (VmwareObject hostSystem : hostSystems) {
            loaders.add(getByHostSystemLoader(hostSystem));
        }
        return loaders;
    }

    private Class<HostSystem> getClassToFilter() {
        return HostSystem.class;
    }

    protected Collection<? extends VmwareObject> getDescendants(Long currentEntity, Class<HostSystem> klass) {
        VmwareObject clusterComputeResource = getVmwareObject(currentEntity);
        VisibleVmwareObjectFilter filter = new VisibleVmwareObjectFilter<>(klass);
        // If the entity lookup returns null, this call throws NullPointerException.
        Collection<? extends VmwareObject> descendants = clusterComputeResource.getDescendants(filter);
        return descendants;
    }

    private ReportQuery getByHostSystemLoader(VmwareObject vmwareObject) {
        // configureLoader is not called here. The entity comes from the host instead of the
        // current entity, and start and end are copied from the graph.
        ReportQuery loader = getLoader();
        loader.setEntity(vmwareObject.getEntityId());
        loader.setStart(getStart());
        loader.setEnd(getEnd());
        return loader;
    }

    private VmwareObject getVmwareObject(Long entityId) {
        return VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(entityId);
    }

}
