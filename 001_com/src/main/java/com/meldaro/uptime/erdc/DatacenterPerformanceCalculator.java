/*
 * Rolls compute-resource performance up to datacenters. For each registered datacenter it takes
 * the licensed compute-resource child ids, loads their configurations through the database session
 * in one call, and adds each child's performance aggregate together with its configuration to a
 * new DatacenterPerformance. Children with more than one host are counted as clusters.
 * setComputeResourcePerfs must be given the compute-resource results first, and getDatacenterPerfs
 * stores its session in a field that the configuration loading reads.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.ComputeResourceConfigurationByEntityIdMapLoader;
import com.meldaro.uptime.vmware.Datacenter;
import com.meldaro.uptime.vmware.configuration.ComputeResourceConfiguration;
import com.meldaro.uptime.vmware.performance.ComputeResourcePerformance;
import com.meldaro.uptime.vmware.performance.DatacenterPerformance;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;

public class DatacenterPerformanceCalculator {

	/**
	 * Set at the start of each getDatacenterPerfs call and used only while that call runs, so
	 * loads go through the most recently passed session.
	 */
	private Session session;
	private Collection<Datacenter> datacenters = new HashSet<Datacenter>();
	private Collection<ComputeResourcePerformance> compResourcePerfs;

	public void addDatacenters(Collection<? extends Datacenter> coll) {
		datacenters.addAll(coll);
	}

	public Collection<DatacenterPerformance> getDatacenterPerfs(Session session) {
		this.session = session;
		Collection<DatacenterPerformance> dcPerfs = new ArrayList<DatacenterPerformance>();
		for (Datacenter datacenter: datacenters) {
			DatacenterPerformance perf = getPerformanceFromComputeResourceChildren(datacenter);
			// Each datacenter record is keyed by the datacenter's host id.
			perf.setEntityId(datacenter.getHostId());
			dcPerfs.add(perf);
		}
		return dcPerfs;
	}

	private DatacenterPerformance getPerformanceFromComputeResourceChildren(Datacenter datacenter) {
		DatacenterPerformance datacenterPerf = new DatacenterPerformance();
		Collection<Long> childIds = datacenter.getLicensedComputeResourceChildrenIds();
		// One load per datacenter fetches all of its children's configurations at once instead of
		// a query per child.
		Map<Long, ComputeResourceConfiguration> confMap = getConfigurationMap(childIds);
		long clusters = 0;
		for (Long childId: childIds) {
			VmwarePerformanceAggregate aggregate = getPerformanceAggregate(childId);
			ComputeResourceConfiguration conf = confMap.get(childId);
			// Example: children with host counts 3, 1 and 2 give a cluster count of 2.
			if (isCluster(conf)) clusters++;
			datacenterPerf.addChild(aggregate, conf);
		}
		datacenterPerf.setClusterCount(clusters);
		return datacenterPerf;
	}

	/**
	 * Linear scan over the list from setComputeResourcePerfs, matching a record's entity id to the
	 * child id.
	 */
	private VmwarePerformanceAggregate getPerformanceAggregate(Long childId) {
		for (ComputeResourcePerformance perf: compResourcePerfs)
			if (perf.getEntityId() == childId) return perf.getAggregate();
		return null;
	}

	private boolean isCluster(ComputeResourceConfiguration conf) {
		return conf.getHostCount() > 1;
	}

	/**
	 * Builds a loader limited to the given ids and runs it against the stored session, returning
	 * configurations keyed by entity id.
	 */
	private Map<Long, ComputeResourceConfiguration> getConfigurationMap(Collection<Long> entityIds) {
		ComputeResourceConfigurationByEntityIdMapLoader confLoader = new ComputeResourceConfigurationByEntityIdMapLoader();
		confLoader.setEntityIds(entityIds);
		return confLoader.load(session);
	}

	public void setComputeResourcePerfs(Collection<ComputeResourcePerformance> perfs) {
		this.compResourcePerfs = perfs;
	}

}
