/*
 * Builds one VirtualCenterPerformance for a vCenter by running a resource-pool collector and a
 * compute-resource collector one after the other. Each collector call is wrapped so that an
 * exception is logged at debug level and becomes null for that part. A failure in one part
 * therefore does not stop the other. Callers can receive a performance object whose resource-pool
 * or compute-resource collection is null.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.performance.ComputeResourcePerformance;
import com.meldaro.uptime.vmware.performance.ComputeResourcePerformanceCollector;
import com.meldaro.uptime.vmware.performance.ResourcePoolPerformance;
import com.meldaro.uptime.vmware.performance.ResourcePoolPerformanceCollector;
import com.meldaro.uptime.vmware.performance.VirtualCenterPerformance;

import java.util.Collection;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class VirtualCenterPerformanceCollector {

	private final VirtualCenter virtualCenter;

	private final static Logger logger = LogManager.getLogger(VirtualCenterPerformanceCollector.class);
	
	public VirtualCenterPerformanceCollector(VirtualCenter virtualCenter) {
		this.virtualCenter = virtualCenter;
	}

	/**
	 * Each call builds a fresh performance object, with resource pools gathered before compute
	 * resources.
	 */
	public VirtualCenterPerformance retrieveMetrics() {
		VirtualCenterPerformance performance = new VirtualCenterPerformance();
		
		Collection<ResourcePoolPerformance> resourcePoolPerformance = retrieveResourcePoolMetrics(virtualCenter);
		performance.setResourcePools(resourcePoolPerformance);
		
		Collection<ComputeResourcePerformance> computeResourcePerformance = retrieveComputeResourcePerformance(virtualCenter);
		performance.setComputeResourcePerformance(computeResourcePerformance);

		return performance;
	}

	private Collection<ComputeResourcePerformance> retrieveComputeResourcePerformance(VirtualCenter virtualCenter) {
		try{
			ComputeResourcePerformanceCollector collector = new ComputeResourcePerformanceCollector(virtualCenter);
			return collector.retrieveMetrics();
		}catch (Exception e){
			logger.debug("Failed collecting compute resource metrics for " + virtualCenter.getDisplayName());
			// Returning null instead of rethrowing keeps the resource-pool half; only the display
			// name is logged, not the exception.
			return null;
		}
	}
	
	private Collection<ResourcePoolPerformance> retrieveResourcePoolMetrics(VirtualCenter virtualCenter) {
		try{
			ResourcePoolPerformanceCollector collector = new ResourcePoolPerformanceCollector(virtualCenter);
			return collector.retrieveMetrics();
		}catch (Exception e){
			logger.debug("Failed collecting resource pool metrics for " + virtualCenter.getDisplayName());
			// Same pattern as the compute-resource step: on failure this part becomes null and the
			// other part is still collected.
			return null;
		}
	}

}
