/*
 * Gathers one round of performance data from a Windows host over a WMI connection. After
 * connecting, it builds a fixed list of metric populators that share one communicator. First every
 * populator runs its first pass, then the collector waits once for 7000 ms, then each populator
 * fills the same PerformanceData. The COM objects are released in a finally block, whether
 * connecting or collecting succeeds or throws.
 */
package com.meldaro.uptime.wmi;

import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.wmi.performance.WmiDiskPopulator;
import com.meldaro.uptime.wmi.performance.WmiMultiCpuPopulator;
import com.meldaro.uptime.wmi.performance.WmiNetworkPopulator;
import com.meldaro.uptime.wmi.performance.WmiOsPopulator;
import com.meldaro.uptime.wmi.performance.WmiPerformanceMetricPopulator;
import com.meldaro.uptime.wmi.performance.WmiProcessWorkloadPopulator;
import com.meldaro.uptime.wmi.performance.WmiTcpIpPopulator;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class WmiPerformanceCollector {

	private final WmiCommunicator communicator;
	/**
	 * Given only to the process workload populator.
	 */
	private final Long entityId;
	private final WmiErdcParameters parameters;

	public WmiPerformanceCollector(WmiErdcParameters parameters, Long entityId) {
		this.parameters = parameters;
		this.communicator = new WmiCommunicator(parameters.getHostname());
		this.entityId = entityId;
	}

	public PerformanceData collectPerformanceData() throws WmiConnectionException {
		try {
			communicator.connect(parameters);
			return retrievePerformanceData();
		} finally {
			communicator.releaseComObjects();
		}
	}

	private PerformanceData retrievePerformanceData() {
		final List<WmiPerformanceMetricPopulator> populators = getMetricPopulators();
		for (WmiPerformanceMetricPopulator populator : populators) {
			// All first passes finish before the single wait, so one pause covers every populator
			// instead of one pause each.
			populator.performFirstPass();
		}
		sleep();
		PerformanceData perfData = new PerformanceData();
		// Populators run in list order, all writing into the same perfData.
		for (WmiPerformanceMetricPopulator populator : populators) {
			populator.populate(perfData);
		}
		return perfData;
	}

	private List<WmiPerformanceMetricPopulator> getMetricPopulators() {
		final List<WmiPerformanceMetricPopulator> result = new ArrayList<WmiPerformanceMetricPopulator>();
		result.add(new WmiProcessWorkloadPopulator(communicator, entityId));
		result.add(new WmiTcpIpPopulator(communicator));
		result.add(new WmiNetworkPopulator(communicator));
		result.add(new WmiDiskPopulator(communicator));
		result.add(new WmiFileSystemCollector(communicator));
		result.add(new WmiOsPopulator(communicator));
		result.add(new WmiMultiCpuPopulator(communicator));
		return result;
	}

	private void sleep() {
		try {
			// 7000 ms is the fixed gap between the first pass and the populate pass.
			Thread.sleep(7000);
		} catch (InterruptedException e) {
			// On interruption the error is logged and collection goes on to populate with whatever
			// wait has elapsed.
			Logger logger = LogManager.getLogger(getClass());
			logger.error("Thread interrupted while performing WMI performance retrieval");
		}
	}

}
