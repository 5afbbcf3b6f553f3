/*
 * Collects the performance objects for one VMware collection pass: one virtual center, lists of
 * hosts, VMs, resource pools, vApps, datacenters and compute resources, plus ESX workloads grouped
 * by entity id. Callers fill it through the add and set methods. VmwarePerformanceSaver then reads
 * it back through the getters and stores every part. The getters return the stored collections
 * themselves, so callers can change them.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.esx3.Esx3Workload;
import com.meldaro.uptime.vmware.VirtualCenterPerformance;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the various collections of VmwarePerformance objects, along with
 * the ESX workloads keyed by entity id.
 */
public class VmwarePerformanceCollection {

	private VirtualCenterPerformance virtualCenterPerformance;
	private Collection<HostSystemPerformance> hostSystemPerfs;
	private Collection<VirtualMachinePerformance> virtualMachinePerfs;
	private Collection<ResourcePoolPerformance> resourcePoolPerfs;
	private Collection<VirtualAppPerformance> vAppPerfs;
	private Collection<DatacenterPerformance> datacenterPerfs;
	/**
	 * The constructor does not create this list, so it stays null until
	 * setComputeResourcePerformances is called. The saver checks for that null.
	 */
	private Collection<ComputeResourcePerformance> computeResourcePerfs;
	
	/**
	 * A ConcurrentHashMap is used, so neither the entity id nor the workload collection can be
	 * null.
	 */
	private Map<Long, Collection<Esx3Workload>> workloads;
	
	public VmwarePerformanceCollection() {
		
		hostSystemPerfs = new ArrayList<HostSystemPerformance>();
		resourcePoolPerfs = new ArrayList<ResourcePoolPerformance>();
		vAppPerfs = new ArrayList<VirtualAppPerformance>();
		datacenterPerfs = new ArrayList<DatacenterPerformance>();
		
		virtualMachinePerfs = new ArrayList<VirtualMachinePerformance>();
		
		workloads = new ConcurrentHashMap<Long,Collection<Esx3Workload>>();
	}

	public void setVirtualCenterPerformance(VirtualCenterPerformance vcPerf) {
		
		this.virtualCenterPerformance = vcPerf;
	}
	
	/**
	 * Replaces the current list rather than adding to it. The datacenter setter works the same way
	 * and discards the list made in the constructor.
	 */
	public void setComputeResourcePerformances(
			Collection<ComputeResourcePerformance> perfs) {
		
		this.computeResourcePerfs = perfs;
	}

	public void setDatacenterPerformances(Collection<DatacenterPerformance> perfs) {
		
		this.datacenterPerfs = perfs;
	}
	
	public void addResourcePoolPerformance(ResourcePoolPerformance perf) {

		resourcePoolPerfs.add(perf);
	}
	
	public void addVirtualAppPerformance(VirtualAppPerformance perf) {

		vAppPerfs.add(perf);
	}
	
	public void addHostSystemPerformance(HostSystemPerformance perf) {
		
		hostSystemPerfs.add(perf);
	}
	
	public void addVirtualMachinePerformance(VirtualMachinePerformance perf) {
		
		virtualMachinePerfs.add(perf);
	}
	
	public VirtualCenterPerformance getVirtualCenterPerformance() {
		
		return virtualCenterPerformance;
	}

	public Collection<HostSystemPerformance> getHostSystems() {
		
		return hostSystemPerfs;
	}
	public Collection<DatacenterPerformance> getDatacenterPerformances() {
		
		return datacenterPerfs;
	}
	public Collection<ComputeResourcePerformance> getComputeResources() {
		
		return computeResourcePerfs;
	}
	public Collection<VirtualMachinePerformance> getVirtualMachines() {
		
		return virtualMachinePerfs;
	}
	public Collection<VirtualAppPerformance> getVApps() {
		
		return vAppPerfs;
	}
	
	public Collection<ResourcePoolPerformance> getResourcePools() {
		
		return resourcePoolPerfs;
	}
	
	/**
	 * A second call with the same entity id replaces the workloads stored earlier for that id.
	 */
	public void addWorkload(Long entityId, Collection<Esx3Workload> workload) {
		
		this.workloads.put(entityId,workload);
	}
	
	public Map<Long,Collection<Esx3Workload>> getWorkloads() {
		
		return workloads;
	}
}
