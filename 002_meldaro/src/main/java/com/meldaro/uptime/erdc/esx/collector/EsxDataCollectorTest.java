/*
 * Unit tests for the two EsxDataCollector lookups that need no communicator. One finds a counter
 * by id in a map, and the other matches a metric's group and counter name against a counter's
 * keys. Counters are built in memory with only their group and name keys set.
 */
package com.meldaro.uptime.erdc.esx.collector;

import com.meldaro.uptime.erdc.esx.metrics.CpuMhz;
import com.meldaro.uptime.erdc.esx.metrics.EsxDataMetric;
import com.vmware.vim25.ElementDescription;
import com.vmware.vim25.PerfCounterInfo;
import com.vmware.vim25.PerfMetricId;

import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

public class EsxDataCollectorTest extends TestCase {
	
	private EsxDataCollector collector;
	
	@Override
	protected void setUp() throws Exception {
		collector = new EsxDataCollector();
	}
	
	/**
	 * Id 100 is stored as disk/usage, so the lookup must return that entry and not the cpu one
	 * stored under 5.
	 */
	public void testGetCounterForMetric() {
		PerfMetricId metric = getTestPerfMetricId(100);
		Map<Integer, PerfCounterInfo> counters = getTestCounterMap();
		
		PerfCounterInfo counter = collector.getCounterForMetric(counters, metric);
		
		assertNotNull(counter);
		assertEquals("disk", counter.getGroupInfo().getKey());
		assertEquals("usage", counter.getNameInfo().getKey());
	}
	
	public void testMetricsMatch() {
		EsxDataMetric metricToGet = new CpuMhz();
		PerfCounterInfo cpuCounter = getPerfCounterInfo("cpu", "usagemhz");
		PerfCounterInfo bogusCounter = getPerfCounterInfo("group", "counter");
		
		// CpuMhz must match the cpu/usagemhz counter, fail against group/counter, and give false
		// for a null counter.
		assertTrue(collector.groupAndCounterEqual(metricToGet, cpuCounter));
		assertFalse(collector.groupAndCounterEqual(metricToGet, bogusCounter));
		assertFalse(collector.groupAndCounterEqual(metricToGet, null));
	}
	
	private PerfMetricId getTestPerfMetricId(int counterId) {
		PerfMetricId metric = new PerfMetricId();
		metric.setCounterId(counterId);
		return metric;
	}

	private Map<Integer, PerfCounterInfo> getTestCounterMap() {
		Map<Integer, PerfCounterInfo> counters = new HashMap<Integer, PerfCounterInfo>();
		counters.put(5, getPerfCounterInfo("cpu", "usagemhz"));
		counters.put(100, getPerfCounterInfo("disk", "usage"));
		return counters;
	}

	/**
	 * Only the group and name descriptions are filled, which is all groupAndCounterEqual reads.
	 */
	private PerfCounterInfo getPerfCounterInfo(String group, String name) {
		PerfCounterInfo perf = new PerfCounterInfo();
		ElementDescription groupElement = new ElementDescription();
		groupElement.setKey(group);
		perf.setGroupInfo(groupElement);
		ElementDescription nameElement = new ElementDescription();
		nameElement.setKey(name);
		perf.setNameInfo(nameElement);
		return perf;
	}

}
