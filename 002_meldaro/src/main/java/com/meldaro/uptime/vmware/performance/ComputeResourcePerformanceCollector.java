/*
 * Builds one performance record for each compute resource and cluster in a virtual center's
 * inventory. It first collects performance for every non-deleted host system in parallel through
 * MultiThreadedExecutor, and indexes the results by host. For each compute resource it then
 * creates a record, with failover metrics for clusters only, and attaches the performance and
 * power reading of each descendant host. It also fills in entitlement and top-level CPU/memory
 * metrics from the resource's first resource-pool child. Every metric query goes through the
 * communicator taken from the virtual center at construction.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.base.util.MultiThreadedExecutor;
import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.vmware.Cluster;
import com.meldaro.uptime.vmware.ComputeResource;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.ResourcePool;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterInventory;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class ComputeResourcePerformanceCollector {
	private final VirtualCenterInventory inventory;
	private final EsxCommunicator communicator;

	public ComputeResourcePerformanceCollector(VirtualCenter virtualCenter) {
		this.communicator = virtualCenter.getCommunicator();
		this.inventory = virtualCenter.getInventory();
	}

	/**
	 * Host performances are gathered once, before the loop, so each resource only looks its hosts
	 * up in the map instead of querying them again.
	 */
	public Collection<ComputeResourcePerformance> retrieveMetrics() {
		Collection<ComputeResourcePerformance> result = new ArrayList<ComputeResourcePerformance>();
		Map<HostSystem, HostSystemPerformance> hostSystemPerformances = collectAllHostSystemPerformances();

		for (ComputeResource computeResource : getAllComputeResourcesAndClusters()) {
			ComputeResourcePerformance computeResourcePerformance = retrievePerformance(computeResource,
					hostSystemPerformances);
			result.add(computeResourcePerformance);
		}

		return result;
	}

	private Collection<ComputeResource> getAllComputeResourcesAndClusters() {
		Collection<ComputeResource> allComputeResources = inventory.getNonDeletedObjectsOfType(ComputeResource.class);
		// Clusters are appended after the plain compute resources, so records come out in that
		// order.
		allComputeResources.addAll(inventory.getNonDeletedObjectsOfType(Cluster.class));
		return allComputeResources;
	}

	private Map<HostSystem, HostSystemPerformance> collectAllHostSystemPerformances() {
		MultiThreadedExecutor<HostSystemPerformance> multiExecutor = new MultiThreadedExecutor<HostSystemPerformance>();
		Collection<Callable<HostSystemPerformance>> tasks = new ArrayList<Callable<HostSystemPerformance>>();

		for (HostSystem hostSystem : inventory.getNonDeletedObjectsOfType(HostSystem.class)) {
			SlimHostPerformanceCollectionTask task = new SlimHostPerformanceCollectionTask(communicator, hostSystem);
			tasks.add(task);
		}

		// The map holds whatever performances runAll returns, and a host missing from them is
		// later skipped when its resource gathers child performances.
		Collection<HostSystemPerformance> hostSystemPerfs = multiExecutor.runAll(tasks);
		return createMap(hostSystemPerfs);
	}

	/**
	 * Keys each performance by the host it reports. If two performances name the same host, the
	 * later put replaces the earlier.
	 */
	private Map<HostSystem, HostSystemPerformance> createMap(Collection<HostSystemPerformance> hostSystemPerfs) {
		Map<HostSystem, HostSystemPerformance> result = new HashMap<HostSystem, HostSystemPerformance>();

		for (HostSystemPerformance perf : hostSystemPerfs) {
			result.put(perf.getHostSystem(), perf);
		}
		return result;
	}

	/**
	 * Host metrics go in first, then the entitlement and top-level CPU/memory metrics, which are
	 * both read from the same resource pool child.
	 */
	private ComputeResourcePerformance retrievePerformance(ComputeResource computeResource,
			Map<HostSystem, HostSystemPerformance> hostSystemPerformances) {
		ComputeResourcePerformance performance = getComputeResourcePerformance(computeResource);
		addMetricsFromHostSystems(computeResource, performance, hostSystemPerformances);

		// Both following steps read this pool's managed object reference, so each compute resource
		// is expected to have a resource pool child.
		ResourcePool resourcesResourcePool = getResourcesResourcePool(computeResource);
		addEntitlementMetrics(performance, resourcesResourcePool);
		addTopLevelCpuMem(performance, resourcesResourcePool);

		return performance;
	}

	/**
	 * Fills a fresh TopLevelResourcePoolCpuMem from the pool's metrics, using
	 * ResourcesCpuMemMetaData with an all-instances populator.
	 */
	private void addTopLevelCpuMem(ComputeResourcePerformance performance, ResourcePool resourcesResourcePool) {
		TopLevelResourcePoolCpuMem topLevelCpuMem = new TopLevelResourcePoolCpuMem();
		EsxMetricPopulator esxMetricPopulator = new AllInstancesEsxMetricPopulator(communicator);
		esxMetricPopulator.populate(topLevelCpuMem, resourcesResourcePool.getMOR(), new ResourcesCpuMemMetaData());
		performance.setTopLevelResourcePoolCpuMem(topLevelCpuMem);
	}

	private void addEntitlementMetrics(ComputeResourcePerformance performance, ResourcePool resourcesResourcePool) {
		VmwarePerformanceEntitlement entitlement = retrieveEntitlement(resourcesResourcePool);
		performance.setEntitlement(entitlement);
	}

	/**
	 * Returns the first child of type ResourcePool in getChildren order, or null when no child has
	 * that type.
	 */
	private ResourcePool getResourcesResourcePool(ComputeResource computeResource) {
		for (VmwareObject child : computeResource.getChildren()) {
			if (child.is(ManagedObjectType.ResourcePool)) {
				return (ResourcePool) child;
			}
		}
		return null;
	}

	private VmwarePerformanceEntitlement retrieveEntitlement(VmwareObject pooledObject) {
		VmwarePerformanceEntitlement entitlement = new VmwarePerformanceEntitlement();
		EsxMetricPopulator esxMetricPopulator = new AllInstancesEsxMetricPopulator(communicator);
		esxMetricPopulator.populate(entitlement, pooledObject.getMOR(), new VmwarePerformanceEntitlementMetaData());
		return entitlement;
	}

	/**
	 * Only cluster compute resources cost a metric query here, for failover data; a plain compute
	 * resource gets an empty record.
	 */
	private ComputeResourcePerformance getComputeResourcePerformance(ComputeResource computeResource) {
		if (computeResource.is(ManagedObjectType.ClusterComputeResource)) {
			EsxMetricPopulator esxMetricPopulator = new AllInstancesEsxMetricPopulator(communicator);
			ComputeResourcePerformance performance = new ClusterPerformance((Cluster) computeResource);
			esxMetricPopulator.populate(performance, computeResource.getMOR(), new ClusterFailoverMetadata());
			return performance;
		}

		return new ComputeResourcePerformance(computeResource);
	}

	private void addMetricsFromHostSystems(ComputeResource computeResource, ComputeResourcePerformance performance,
			Map<HostSystem, HostSystemPerformance> hostSystemPerformances) {
		List<HostSystemPerformance> performanceOfChildHostSystems =
				extractChildHostSystemPerformances(computeResource, hostSystemPerformances);

		for (HostSystemPerformance childPerformance : performanceOfChildHostSystems) {
			performance.addHostPerformance(childPerformance);
			// retrievePower can return null, and that null is passed on to addHostPowerUsage
			// unchanged.
			performance.addHostPowerUsage(retrievePower(childPerformance.getHostSystem()));
		}
	}

	/**
	 * Any exception from the power query yields null, so one host's failed reading does not abort
	 * the collection. Unlike the other queries, this one uses an aggregate-only populator.
	 */
	private PowerConsumption retrievePower(HostSystem hostSystem) {
		try {
			PowerConsumption watts = new PowerConsumption();
			AggregateOnlyEsxMetricPopulator metricPopulator = new AggregateOnlyEsxMetricPopulator(communicator);
			metricPopulator.populate(watts, hostSystem.getMOR(), new HostSystemPowerWattsMetaData());
			return watts;
		} catch (Exception e) {
			return null;
		}
	}

	private List<HostSystemPerformance> extractChildHostSystemPerformances(ComputeResource computeResource,
			Map<HostSystem, HostSystemPerformance> hostSystemPerformances) {
		List<HostSystemPerformance> result = new ArrayList<HostSystemPerformance>();

		// Hosts whose performance was not collected are left out rather than added as null.
		for (HostSystem hostSystem : getChildrenHostSystems(computeResource)) {
			HostSystemPerformance hostSystemPerformance = hostSystemPerformances.get(hostSystem);
			if (hostSystemPerformance != null) {
				result.add(hostSystemPerformance);
			}
		}

		return result;
	}

	private Collection<HostSystem> getChildrenHostSystems(ComputeResource computeResource) {
		// Uses descendants, not direct children, so hosts nested deeper under the resource are
		// counted too.
		return computeResource.getDescendantsOfType(HostSystem.class);
	}
}
