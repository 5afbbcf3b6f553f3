/*
 * Builds the detail chart sections of a vSphere report for one parent object and a list of child
 * types. A static two-level map, filled once at class load, records which child types have charts
 * under each parent type and which chart classes to use. get walks the requested child types in
 * order. For each mapped type it emits a subsection start marker, then either new configured
 * charts or a message, then an end marker. For a host system under a standalone compute resource,
 * resource pool and vApp children are looked up against that compute resource instead.
 */
package com.meldaro.uptime.base.display.report.vsphere;

import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartClusterCpuDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartClusterDiskDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartClusterMemoryDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartClusterNetworkDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartClusterVmCpuReadyDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartClusterVmCpuWaitDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartDatacenterCPUDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartDatacenterDiskDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartDatacenterMemoryDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartDatacenterNetworkDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartDatacenterVmCpuReadyDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartDatacenterVmCpuWaitDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartHostSystemCpuDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartHostSystemDiskDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartHostSystemMemoryDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartHostSystemNetworkDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartHostSystemVmCpuReadyDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartHostSystemVmCpuWaitDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartResourcePoolCpuDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartResourcePoolDiskDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartResourcePoolMemoryDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartResourcePoolNetworkDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartResourcePoolVmCpuReadyDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartResourcePoolVmCpuWaitDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartVappCpuDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartVappDiskDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartVappMemoryDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartVappNetworkDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartVappVmCpuReadyDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartVappVmCpuWaitDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartVmCpuDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartVmCpuReadyDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartVmCpuWaitDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartVmDiskDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartVmMemoryDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartVmNetworkDetails;
import com.meldaro.uptime.base.display.report.ReportEntity;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DetailChartFactory {

    /**
     * Maps parent type to child type to chart classes; only the six parent types put in by
     * initializeChartCreatorMap have entries.
     */
    private static final Map<ManagedObjectType, Map<ManagedObjectType, ChartCreatingIterable>> CHART_CREATOR_MAP =
            new EnumMap<ManagedObjectType, Map<ManagedObjectType, ChartCreatingIterable>>(ManagedObjectType.class);

    static {
        // This block must run before the one below, because every add method fetches the parent's
        // child map and would get null without it.
        initializeChartCreatorMap();
    }
    
    static {
        // Sets which child charts each parent type offers. Datacenter and cluster parents get only
        // the CPU ready and wait charts for virtual machines, while host system, resource pool and
        // vApp parents get all six VM charts. A virtual center parent offers only datacenter and
        // cluster children.
        addDatacenterCharts(ManagedObjectType.VirtualCenter);
        addClusterCharts(ManagedObjectType.VirtualCenter);
        addClusterCharts(ManagedObjectType.Datacenter);
        addHostSystemCharts(ManagedObjectType.Datacenter);
        addResourcePoolCharts(ManagedObjectType.Datacenter);
        addVappCharts(ManagedObjectType.Datacenter);
        addVmReadyAndWaitCharts(ManagedObjectType.Datacenter);
        addHostSystemCharts(ManagedObjectType.ClusterComputeResource);
        addResourcePoolCharts(ManagedObjectType.ClusterComputeResource);
        addVappCharts(ManagedObjectType.ClusterComputeResource);
        addVmReadyAndWaitCharts(ManagedObjectType.ClusterComputeResource);
        addResourcePoolCharts(ManagedObjectType.HostSystem);
        addVappCharts(ManagedObjectType.HostSystem);
        addVmCharts(ManagedObjectType.HostSystem);
        addResourcePoolCharts(ManagedObjectType.ResourcePool);
        addVappCharts(ManagedObjectType.ResourcePool);
        addVmCharts(ManagedObjectType.ResourcePool);
        addResourcePoolCharts(ManagedObjectType.VirtualApp);
        addVappCharts(ManagedObjectType.VirtualApp);
        addVmCharts(ManagedObjectType.VirtualApp);
    }

    /**
     * Returns an empty list for a parent type without an entry. Example: a HostSystem parent with
     * child types VirtualMachine and ClusterComputeResource yields a start marker, six VM charts
     * and an end marker. HostSystem has no cluster entry, so that type is skipped with no output
     * at all.
     */
    public static List<ReportEntity> get(final VmwareObject parentVmwareObject,
                                         final List<ManagedObjectType> childMorTypes,
                                         final TopParentVmwareObjectInfo topParentInfo,
                                         final DisplayParameters parameters) {

        final ManagedObjectType parentMorType = parentVmwareObject.getMorType();
        if (!CHART_CREATOR_MAP.containsKey(parentMorType)) {
            return Collections.emptyList();
        }

        List<ReportEntity> charts = new ArrayList<ReportEntity>();
        Map<ManagedObjectType, ChartCreatingIterable> childMap = CHART_CREATOR_MAP.get(parentMorType);
        
        for (final ManagedObjectType childMorType : childMorTypes) {
            if (!childMap.containsKey(childMorType)) {
                continue;
            }
            
            // The start marker is emitted even when no charts follow, so the message case below
            // still sits inside a section.
            charts.add(new SubsectionStartReportEntity(parentVmwareObject.getDisplayName()+" "+ReportVsphereUtils.getDisplayName(childMorType)+" Detail"));
            
            VmwareObject actualParentVmwareObject = parentVmwareObject;
            // Resource pools and vApps of a host in a standalone compute resource are looked up
            // against that compute resource, so the charts and any message use its id and name.
            if (needComputeResource(parentVmwareObject, childMorType)) {
            	actualParentVmwareObject = getComputeResource((HostSystem)parentVmwareObject);
            }
            
            // Charts are added only when topParentInfo accepts the possibly replaced parent for
            // this child type; otherwise a message says no such child exists.
            if (topParentInfo.isATopParent(actualParentVmwareObject, childMorType)) {
	            // Each iteration creates new chart instances, so configuring them here does not
	            // touch charts returned by earlier calls.
	            for (ReportEntity chart : childMap.get(childMorType)) {
	            	charts.add(initializeChart(chart, actualParentVmwareObject.getEntityId(), parameters));
	            }
            } else {
            	charts.add(new MessageReportEntity("Detail chart not available: " + actualParentVmwareObject.getDisplayName() 
            			+ " does not have a child " + ReportVsphereUtils.getDisplayName(childMorType) + "."));
            }
            
            // Every mapped child type closes with an end marker that pairs with the start marker
            // above.
            charts.add(new SubsectionEndReportEntity());
        }

        return charts;
    }

	/**
	 * Runs a database lookup on each call; nothing is cached.
	 */
	private static VmwareObject getComputeResource(HostSystem hostSystem) {
		ComputeResourceByHostSystemLoader loader = new ComputeResourceByHostSystemLoader();
		loader.setHostSystem(hostSystem);
		return loader.execute();
	}

	/**
	 * A host whose parent type is ClusterComputeResource does not qualify, because the test
	 * compares against the exact ComputeResource value; such hosts remain the parent.
	 */
	private static boolean needComputeResource(final VmwareObject vmwareObject, final ManagedObjectType childMorType) {
		return vmwareObject.is(ManagedObjectType.HostSystem) && (childMorType == ManagedObjectType.ResourcePool || childMorType == ManagedObjectType.VirtualApp) &&
				vmwareObject.getParentMorType() == ManagedObjectType.ComputeResource;
	}

	/**
	 * Each parent type gets its own empty child map, which the add methods in the second static
	 * block then fill.
	 */
	private static void initializeChartCreatorMap() {
        CHART_CREATOR_MAP.put(ManagedObjectType.VirtualCenter, createChildMap());
        CHART_CREATOR_MAP.put(ManagedObjectType.Datacenter, createChildMap());
        CHART_CREATOR_MAP.put(ManagedObjectType.ClusterComputeResource, createChildMap());
        CHART_CREATOR_MAP.put(ManagedObjectType.HostSystem, createChildMap());
        CHART_CREATOR_MAP.put(ManagedObjectType.ResourcePool, createChildMap());
        CHART_CREATOR_MAP.put(ManagedObjectType.VirtualApp, createChildMap());
	}

	private static EnumMap<ManagedObjectType, ChartCreatingIterable> createChildMap() {
		return new EnumMap<ManagedObjectType, ChartCreatingIterable>(ManagedObjectType.class);
	}

	/**
	 * Changes and returns the same chart object, binding it to the parent entity and the caller's
	 * display parameters.
	 */
	private static ReportEntity initializeChart(final ReportEntity chart, final Long entityId, final DisplayParameters parameters) {
		chart.setCurrentEntity(entityId);
        chart.setParameters(parameters);
        return chart;
	}

    /**
     * Registers the six datacenter chart classes as the Datacenter child of the given parent,
     * whose child map must already exist. The list order is the order the charts appear in the
     * report.
     */
    private static void addDatacenterCharts(final ManagedObjectType parentMorType) {
        final Map<ManagedObjectType, ChartCreatingIterable> map = CHART_CREATOR_MAP.get(parentMorType);
        List<Class<? extends ReportEntity>> datacenters = new ArrayList<Class<? extends ReportEntity>>();
        datacenters.add(ChartDatacenterCPUDetails.class);
        datacenters.add(ChartDatacenterMemoryDetails.class);
        datacenters.add(ChartDatacenterNetworkDetails.class);
        datacenters.add(ChartDatacenterDiskDetails.class);
        datacenters.add(ChartDatacenterVmCpuReadyDetails.class);
        datacenters.add(ChartDatacenterVmCpuWaitDetails.class);
        map.put(ManagedObjectType.Datacenter, new ChartCreatingIterable(datacenters));
    }

    /**
     * Same pattern as for datacenters, registered under the ClusterComputeResource child key.
     */
    private static void addClusterCharts(final ManagedObjectType parentMorType) {
        final Map<ManagedObjectType, ChartCreatingIterable> map = CHART_CREATOR_MAP.get(parentMorType);
        List<Class<? extends ReportEntity>> clusters = new ArrayList<Class<? extends ReportEntity>>();
        clusters.add(ChartClusterCpuDetails.class);
        clusters.add(ChartClusterMemoryDetails.class);
        clusters.add(ChartClusterNetworkDetails.class);
        clusters.add(ChartClusterDiskDetails.class);
        clusters.add(ChartClusterVmCpuReadyDetails.class);
        clusters.add(ChartClusterVmCpuWaitDetails.class);
        map.put(ManagedObjectType.ClusterComputeResource, new ChartCreatingIterable(clusters));
    }

    /**
     * Same pattern, registered under the HostSystem child key.
     */
    private static void addHostSystemCharts(final ManagedObjectType parentMorType) {
        final Map<ManagedObjectType, ChartCreatingIterable> map = CHART_CREATOR_MAP.get(parentMorType);
        List<Class<? extends ReportEntity>> hosts = new ArrayList<Class<? extends ReportEntity>>();
        hosts.add(ChartHostSystemCpuDetails.class);
        hosts.add(ChartHostSystemMemoryDetails.class);
        hosts.add(ChartHostSystemNetworkDetails.class);
        hosts.add(ChartHostSystemDiskDetails.class);
        hosts.add(ChartHostSystemVmCpuReadyDetails.class);
        hosts.add(ChartHostSystemVmCpuWaitDetails.class);
        map.put(ManagedObjectType.HostSystem, new ChartCreatingIterable(hosts));
    }

    /**
     * Same pattern, registered under the ResourcePool child key.
     */
    private static void addResourcePoolCharts(final ManagedObjectType parentMorType) {
        final Map<ManagedObjectType, ChartCreatingIterable> map = CHART_CREATOR_MAP.get(parentMorType);
        List<Class<? extends ReportEntity>> resourcePools = new ArrayList<Class<? extends ReportEntity>>();
        resourcePools.add(ChartResourcePoolCpuDetails.class);
        resourcePools.add(ChartResourcePoolMemoryDetails.class);
        resourcePools.add(ChartResourcePoolNetworkDetails.class);
        resourcePools.add(ChartResourcePoolDiskDetails.class);
        resourcePools.add(ChartResourcePoolVmCpuReadyDetails.class);
        resourcePools.add(ChartResourcePoolVmCpuWaitDetails.class);
        map.put(ManagedObjectType.ResourcePool, new ChartCreatingIterable(resourcePools));
    }

    /**
     * Same pattern, registered under the VirtualApp child key.
     */
    private static void addVappCharts(final ManagedObjectType parentMorType) {
        final Map<ManagedObjectType, ChartCreatingIterable> map = CHART_CREATOR_MAP.get(parentMorType);
        List<Class<? extends ReportEntity>> vApps = new ArrayList<Class<? extends ReportEntity>>();
        vApps.add(ChartVappCpuDetails.class);
        vApps.add(ChartVappMemoryDetails.class);
        vApps.add(ChartVappNetworkDetails.class);
        vApps.add(ChartVappDiskDetails.class);
        vApps.add(ChartVappVmCpuReadyDetails.class);
        vApps.add(ChartVappVmCpuWaitDetails.class);
        map.put(ManagedObjectType.VirtualApp, new ChartCreatingIterable(vApps));
    }

    /**
     * Registers all six VM chart classes under the VirtualMachine child key.
     */
    private static void addVmCharts(final ManagedObjectType parentMorType) {
        final Map<ManagedObjectType, ChartCreatingIterable> map = CHART_CREATOR_MAP.get(parentMorType);
        List<Class<? extends ReportEntity>> vms = new ArrayList<Class<? extends ReportEntity>>();
        vms.add(ChartVmCpuDetails.class);
        vms.add(ChartVmMemoryDetails.class);
        vms.add(ChartVmNetworkDetails.class);
        vms.add(ChartVmDiskDetails.class);
        vms.add(ChartVmCpuReadyDetails.class);
        vms.add(ChartVmCpuWaitDetails.class);
        map.put(ManagedObjectType.VirtualMachine, new ChartCreatingIterable(vms));
    }

    /**
     * Puts only the CPU ready and wait VM charts under VirtualMachine. Calling both this and
     * addVmCharts for one parent would keep whichever ran last, since both use the same key.
     */
    private static void addVmReadyAndWaitCharts(final ManagedObjectType parentMorType) {
        final Map<ManagedObjectType, ChartCreatingIterable> map = CHART_CREATOR_MAP.get(parentMorType);
        List<Class<? extends ReportEntity>> vms = new ArrayList<Class<? extends ReportEntity>>();
        vms.add(ChartVmCpuReadyDetails.class);
        vms.add(ChartVmCpuWaitDetails.class);
        map.put(ManagedObjectType.VirtualMachine, new ChartCreatingIterable(vms));
    }
    
    /**
     * Holds chart classes rather than chart objects, so each iterator it hands out yields new
     * instances.
     */
    private static class ChartCreatingIterable implements Iterable<ReportEntity> {
        private final List<Class<? extends ReportEntity>> classes;

        private ChartCreatingIterable(final List<Class<? extends ReportEntity>> classes) {
            this.classes = classes;
        }

        @Override
        public Iterator<ReportEntity> iterator() {
            return new ChartCreatingIterator(classes);
        }
    }

    private static class ChartCreatingIterator implements Iterator<ReportEntity> {

        private final Iterator<Class<? extends ReportEntity>> iterator;

        private ChartCreatingIterator(final List<Class<? extends ReportEntity>> classes) {
            this.iterator = classes.iterator();
        }

        @Override
        public boolean hasNext() {
            return iterator.hasNext();
        }

        @Override
        public ReportEntity next() {
            try {
                // Each class needs an accessible no-argument constructor; any reflection failure
                // is rethrown unchecked, which aborts the whole get call.
                return iterator.next().newInstance();
            }
            catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void remove() {
            // Removal is not supported, so the class list stays fixed.
            throw new UnsupportedOperationException();
        }
    }
}
