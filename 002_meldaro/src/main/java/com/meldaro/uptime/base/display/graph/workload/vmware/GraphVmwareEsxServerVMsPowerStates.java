/*
 * Builds a stacked-area graph of VM power states for each ESX host system below the selected
 * entity. getSeriesLoaders resolves the current entity to a VmwareObject through the
 * VirtualCenterCollection singleton and collects its visible HostSystem descendants. It then
 * creates one loader per host, each set to that host's entity id and to the graph's start and end
 * times. configureGraph lets the base class set up the graph first and then switches it to
 * asynchronous stacked area.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.workload.BaseWorkloadGraphGenerator;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VisibleVmwareObjectFilter;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GraphVmwareEsxServerVMsPowerStates extends BaseWorkloadGraphGenerator {
	@Override
	protected void configureGraph(List<Series> seriesToDisplay) {
		super.configureGraph(seriesToDisplay);
		// Runs after the base configuration, so the stacked-area mode is applied on top of
		// whatever the base class set.
		graphData.setAsynchronousStackedArea();
	}

	@Override
	protected List<String> getUnits() {
		ArrayList<String> units = new ArrayList<>();
		units.add("number");
		
		return units;
	}

	@Override
	protected String getHeader() {
		return "VMware ESX Server VMs Power States";
	}

	@Override
	protected List<ReportQuery> getSeriesLoaders() {
		List<ReportQuery> loaders = new ArrayList<>();

		Long currentEntity = getCurrentEntity();
		// If the entity has no visible host-system descendants, the loop adds nothing and an empty
		// loader list is returned.
		Collection<? extends VmwareObject> hostSystems = getDescendants(currentEntity, HostSystem.class);
		
		for(VmwareObject hostSystem : hostSystems) {
			VmwareEsxServerVMsPowerStatesLoader loader = getVMsPowerStatesLoader(hostSystem);
			
			loaders.add(loader);
		}

		return loaders;
	}

    /**
     * Sets the entity, start and end directly, not through configureLoader, so each loader is
     * scoped to one host rather than to the current entity.
     */
    private VmwareEsxServerVMsPowerStatesLoader getVMsPowerStatesLoader(VmwareObject hostSystem) {
		VmwareEsxServerVMsPowerStatesLoader loader = new VmwareEsxServerVMsPowerStatesLoader();
		loader.setEntity(hostSystem.getEntityId());
		loader.setStart(getStart());
		loader.setEnd(getEnd());

		return loader;
	}
    
    /**
     * The raw Class tells the visible-object filter which descendants getDescendants returns; the
     * only caller in this class passes HostSystem.class.
     */
    private Collection<? extends VmwareObject> getDescendants(Long currentEntity, Class klass) {
		VmwareObject clusterComputeResource = getVmwareObject(currentEntity);
		VisibleVmwareObjectFilter filter = new VisibleVmwareObjectFilter<VmwareObject>(klass);
		
		return clusterComputeResource.getDescendants(filter);
	}

	private VmwareObject getVmwareObject(Long entityId) {
		return VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(entityId);
	}
}
