/*
 * Unit tests for the metric-selection and value-conversion helpers of VmMetricsByHostCollector,
 * run against an anonymous subclass that never sets a host. Builder helpers make PerfMetricId,
 * PerfCounterInfo and PerfEntityMetric objects by hand, so each test controls which counter ids
 * map to which group and name and which ids are offered. Selection tests call
 * getMetricsLoadedWithMetricIds directly with these fixtures and bypass getMetricsToCollect.
 * Conversion tests feed hand-built series through setValuesOnMetrics.
 */
package com.meldaro.uptime.erdc.esx3.collector;

import com.meldaro.uptime.erdc.esx3.Esx3Instance;
import com.meldaro.uptime.erdc.esx3.metrics.CpuMhz;
import com.meldaro.uptime.erdc.esx3.metrics.Esx3DataMetric;
import com.meldaro.uptime.erdc.esx3.metrics.MemConsumed;
import com.vmware.vim25.ElementDescription;
import com.vmware.vim25.PerfCounterInfo;
import com.vmware.vim25.PerfEntityMetric;
import com.vmware.vim25.PerfMetricId;
import com.vmware.vim25.PerfMetricIntSeries;
import com.vmware.vim25.PerfMetricSeries;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

public class VmMetricsByHostCollectorTest extends TestCase {

	private VmMetricsByHostCollector collector;
	
	@Override
	protected void setUp() throws Exception {
		// collectMetrics is stubbed to return null because no test calls it; only the inherited
		// helpers are exercised.
		this.collector = new VmMetricsByHostCollector() {
			
			@Override
			public Map<Esx3Instance, List<Esx3DataMetric>> collectMetrics() {
				return null;
			}
		};
	}
	
	/**
	 * Counter id 100 is keyed to disk/usage in getTestCounterMap, so the lookup must return that
	 * entry and not the cpu one at 5.
	 */
	public void testGetCounterForMetric() {
		PerfMetricId metric = getTestPerfMetricId(100);
		
		Map<Integer, PerfCounterInfo> counters = getTestCounterMap();
		
		PerfCounterInfo counter = this.collector.getCounterForMetric(counters, metric);
		
		assertNotNull(counter);
		assertEquals("disk", counter.getGroupInfo().getKey());
		assertEquals("usage", counter.getNameInfo().getKey());		
	}
	
	public void testMetricsMatch() {
		Esx3DataMetric metricToGet = new CpuMhz();
		
		PerfCounterInfo cpuCounter = getPerfCounterInfo("cpu", "usagemhz");
		PerfCounterInfo bogusCounter = getPerfCounterInfo("group", "counter");
		
		// CpuMhz is expected to match the cpu/usagemhz counter by group and name keys. A null
		// counter must give false and not throw.
		assertTrue(this.collector.groupAndCounterEqual(metricToGet, cpuCounter));
		assertFalse(this.collector.groupAndCounterEqual(metricToGet, bogusCounter));
		assertFalse(this.collector.groupAndCounterEqual(metricToGet, null));
	}
		
	/**
	 * The wanted CpuMhz carries counter id 5, the only id offered, and 5 maps to cpu/usagemhz.
	 * Exactly one metric must come back, still holding id 5.
	 */
	public void testCollectMetrics() {
		int testPerfMetricId = 5;
		List<Esx3DataMetric> metricsWeWant = getSingleMetricList(testPerfMetricId);
		
		Map<Integer, PerfCounterInfo> allAvailableCounters = getTestCounterMap();
		List<PerfMetricId> allAvailableMetrics = getTestAvailMetrics();
		
		List<Esx3DataMetric> metricsWeWillQueryFor = this.collector.getMetricsLoadedWithMetricIds(metricsWeWant, allAvailableCounters, allAvailableMetrics); 
		
		assertEquals(1, metricsWeWillQueryFor.size());
		
		Esx3DataMetric onlyMetric = metricsWeWillQueryFor.get(0);
		assertEquals("cpu", onlyMetric.getGroupName());
		assertEquals("usagemhz", onlyMetric.getCounterName());
		
		PerfMetricId perfMetricId = onlyMetric.getPerfMetricId();
		assertEquals(testPerfMetricId, perfMetricId.getCounterId());
	}
	
	/**
	 * CpuMhz (id 5) and MemConsumed (id 6) are wanted, but id 6 maps to bogus/bogus. Out of ten
	 * offered ids, only the cpu metric must survive.
	 */
	public void testCollectMetricsIgnoresBogusData() {
		List<Esx3DataMetric> metricsWeWant = getTwoDifferentMetricList();
		
		Map<Integer, PerfCounterInfo> allAvailableCounters = getTestCounterMapWithBogusEntries();
		List<PerfMetricId> allAvailableMetrics = getTestAvailMetricsWithBogusEntries();
		
		List<Esx3DataMetric> metricsWeWillQueryFor = this.collector.getMetricsLoadedWithMetricIds(metricsWeWant, allAvailableCounters, allAvailableMetrics); 
		
		assertEquals(1, metricsWeWillQueryFor.size());
		
		Esx3DataMetric onlyMetric = metricsWeWillQueryFor.get(0);
		assertEquals("cpu", onlyMetric.getGroupName());
		assertEquals("usagemhz", onlyMetric.getCounterName());		
	}
	
	private List<PerfMetricId> getTestAvailMetrics() {
		List<PerfMetricId> list = new ArrayList<PerfMetricId>();

		list.add(getTestPerfMetricId(5));
		
		return list;
	}
	
	/**
	 * All ids from 1 to 10 are offered, so matching has to reject every id whose counter is bogus.
	 */
	private List<PerfMetricId> getTestAvailMetricsWithBogusEntries() {
		List<PerfMetricId> list = new ArrayList<PerfMetricId>();

		list.add(getTestPerfMetricId(1));
		list.add(getTestPerfMetricId(2));
		list.add(getTestPerfMetricId(3));
		list.add(getTestPerfMetricId(4));
		list.add(getTestPerfMetricId(5));
		list.add(getTestPerfMetricId(6));
		list.add(getTestPerfMetricId(7));
		list.add(getTestPerfMetricId(8));
		list.add(getTestPerfMetricId(9));
		list.add(getTestPerfMetricId(10));		
				
		return list;
	}
	
	/**
	 * Overload that also sets the instance string. An empty instance is what filterMetrics treats
	 * as the aggregate.
	 */
	private PerfMetricId getTestPerfMetricId(int counterId, String instance) {
		PerfMetricId metricId = getTestPerfMetricId(counterId);
		metricId.setInstance(instance);
		
		return metricId;
	}
	
	/**
	 * Sets only the counter id and leaves the instance untouched.
	 */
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
	 * Only ids 5 and 100 carry real group/name pairs; every other id shares the bogus/bogus keys.
	 */
	private Map<Integer, PerfCounterInfo> getTestCounterMapWithBogusEntries() {
		Map<Integer, PerfCounterInfo> counters = new HashMap<Integer, PerfCounterInfo>();
		counters.put(1, getPerfCounterInfo("bogus", "bogus"));
		counters.put(2, getPerfCounterInfo("bogus", "bogus"));
		counters.put(3, getPerfCounterInfo("bogus", "bogus"));
		counters.put(4, getPerfCounterInfo("bogus", "bogus"));
		counters.put(5, getPerfCounterInfo("cpu", "usagemhz"));
		counters.put(6, getPerfCounterInfo("bogus", "bogus"));
		counters.put(7, getPerfCounterInfo("bogus", "bogus"));
		counters.put(8, getPerfCounterInfo("bogus", "bogus"));
		counters.put(9, getPerfCounterInfo("bogus", "bogus"));
		counters.put(10, getPerfCounterInfo("bogus", "bogus"));
		counters.put(100, getPerfCounterInfo("disk", "usage"));
		
		return counters;
	}

	/**
	 * Only the keys of the group and name descriptions are filled in, and the tests assert only on
	 * those keys.
	 */
	private PerfCounterInfo getPerfCounterInfo(String group, String name) {
		PerfCounterInfo perf = new PerfCounterInfo();
		ElementDescription groupElement = new ElementDescription();
		groupElement.setKey(group);
		perf.setGroupInfo(groupElement );
		
		ElementDescription nameElement = new ElementDescription();
		nameElement.setKey(name);
		perf.setNameInfo(nameElement );
		
		return perf;
	}
	
	/**
	 * Counter 5 is offered both as the aggregate "" and as instance "0". filterMetrics must drop
	 * the instance version and return one metric with an empty instance.
	 */
	public void testAggregateUsedWhenMultipleAvailable() {
		List<PerfMetricId> availableMetrics = getAggregateAndInstanceMetricIds();
		Map<Integer,PerfCounterInfo> allMetrics = getTestCounterMapWithBogusEntries();
		
		List<Esx3DataMetric> metricsLoadedWithMetricIds = collector.getMetricsLoadedWithMetricIds(getSingleMetric(), allMetrics, availableMetrics);	
		
		assertEquals(1, metricsLoadedWithMetricIds.size());
		Esx3DataMetric esx3DataMetric = metricsLoadedWithMetricIds.get(0);
		assertEquals("", esx3DataMetric.getPerfMetricId().getInstance());
	}
		
	private List<PerfMetricId> getAggregateAndInstanceMetricIds() {
		PerfMetricId aggregate = getTestPerfMetricId(5,"");
		PerfMetricId instanceMetric = getTestPerfMetricId(5,"0");
		
		List<PerfMetricId> availableMetrics = new ArrayList<PerfMetricId>();
		availableMetrics.add(aggregate);
		availableMetrics.add(instanceMetric);
		
		return availableMetrics;
	}
	
	/**
	 * With two instances and no aggregate, nothing is filtered out. Both metrics come back, and
	 * the test expects them in the order offered, "0" then "1".
	 */
	public void testUseDifferentInstancesWithSamePerfMetric() {
		PerfMetricId instance0 = getTestPerfMetricId(5,"0");
		PerfMetricId instance1 = getTestPerfMetricId(5,"1");
		
		List<PerfMetricId> availableMetrics = new ArrayList<PerfMetricId>();
		availableMetrics.add(instance0);
		availableMetrics.add(instance1);

		Map<Integer,PerfCounterInfo> allMetrics = getTestCounterMapWithBogusEntries();
		
		List<Esx3DataMetric> metricsLoadedWithMetricIds = collector.getMetricsLoadedWithMetricIds(getSingleMetric(), allMetrics, availableMetrics);
		
		assertEquals(2, metricsLoadedWithMetricIds.size());
		assertPerMetricIdInstance("0", metricsLoadedWithMetricIds.get(0));
		assertPerMetricIdInstance("1", metricsLoadedWithMetricIds.get(1));
	}

	private void assertPerMetricIdInstance(String expected, Esx3DataMetric esx3DataMetric) {		
		String actual = esx3DataMetric.getPerfMetricId().getInstance();
		assertEquals(expected, actual);
	}
	
	/**
	 * Both series carry counter id 11, the same id as the single CpuMhz, so the converter must
	 * fold them into one result. The expected 550 equals 50 + 500, the last sample of each series.
	 * Afterwards the input metric is checked to still hold a null value, so conversion must not
	 * set values on the passed-in metrics.
	 */
	public void testSetValuesOnMetricsOneMetricMultipleResults() {
		PerfEntityMetric instance = getTestEntityMetricMultiple();
		List<Esx3DataMetric> testMetricList = getSingleMetricList(11);
		List<Esx3DataMetric> resultMetricList = this.collector.setValuesOnMetrics(testMetricList, instance);
		
		assertEquals(1, testMetricList.size());
		Esx3DataMetric testdataMetric = testMetricList.get(0);
		assertEquals("cpu", testdataMetric.getGroupName());
		assertEquals("usagemhz", testdataMetric.getCounterName());
		assertNull(testdataMetric.getValue());
		
		assertNotNull(resultMetricList);
		assertEquals(1, resultMetricList.size());
		
		Esx3DataMetric dataMetric = resultMetricList.get(0);
		assertEquals("cpu", dataMetric.getGroupName());
		assertEquals("usagemhz", dataMetric.getCounterName());
		assertEquals(new Long(550), dataMetric.getValue());		
	}
	
	/**
	 * Wraps one CpuMhz with the given counter id. Id 11 pairs it with getTwoSamePerfMetricSeries,
	 * and id 5 pairs it with getTestAvailMetrics.
	 */
	private List<Esx3DataMetric> getSingleMetricList(Integer perfMetricId) {
		List<Esx3DataMetric> list = new ArrayList<Esx3DataMetric>();

		Esx3DataMetric percentUsed = new CpuMhz();
		percentUsed.setPerfMetricId(getTestPerfMetricId(perfMetricId));
		list.add(percentUsed);
		
		return list;
	}
	
	/**
	 * The only series for id 5 holds a single value of -50. The test expects the converted metric
	 * to have a null value instead of the negative number.
	 */
	public void testSetValuesOnMetricsIngnoresNegatives() {
		PerfEntityMetric instance = getTestEntityMetricWithNegatives();
		List<Esx3DataMetric> testMetricList = getSingleMetric();
		List<Esx3DataMetric> resultMetricList = this.collector.setValuesOnMetrics(testMetricList, instance);
		
		Esx3DataMetric dataMetric = resultMetricList.get(0);
		assertEquals("cpu", dataMetric.getGroupName());
		assertEquals("usagemhz", dataMetric.getCounterName());
		assertEquals(null, dataMetric.getValue());
	}
	
	/**
	 * Ids 5 and 6 each get their own series. The expected 50 and 5 are the last samples of each
	 * series, and the results must keep the input order while the inputs stay without values.
	 */
	public void testSetValuesOnMetrics() {
		PerfEntityMetric instance = getTestEntityMetric();
		List<Esx3DataMetric> testMetricList = getTwoDifferentMetricList();
		List<Esx3DataMetric> resultMetricList = this.collector.setValuesOnMetrics(testMetricList, instance);
		
		assertEquals(testMetricList.size(), resultMetricList.size());
		
		Esx3DataMetric testdataMetric = testMetricList.get(0);
		assertEquals("cpu", testdataMetric.getGroupName());
		assertEquals("usagemhz", testdataMetric.getCounterName());
		assertNull(testdataMetric.getValue());
		
		testdataMetric = testMetricList.get(1);
		assertEquals("mem", testdataMetric.getGroupName());
		assertEquals("consumed", testdataMetric.getCounterName());
		assertNull(testdataMetric.getValue());
		
		Esx3DataMetric dataMetric = resultMetricList.get(0);
		assertEquals("cpu", dataMetric.getGroupName());
		assertEquals("usagemhz", dataMetric.getCounterName());
		assertEquals(new Long(50), dataMetric.getValue());

		dataMetric = resultMetricList.get(1);
		assertEquals("mem", dataMetric.getGroupName());
		assertEquals("consumed", dataMetric.getCounterName());
		assertEquals(new Long(5), dataMetric.getValue());
	}

	
	private PerfEntityMetric getTestEntityMetricMultiple() {
		PerfEntityMetric metric = new PerfEntityMetric();
		metric.setValue(getTwoSamePerfMetricSeries());
		return metric;
	}
	
	/**
	 * Both series share counter id 11 and set no instance, so only their position in the array
	 * tells them apart.
	 */
	private PerfMetricSeries[] getTwoSamePerfMetricSeries() {
		PerfMetricIntSeries cpu0 = new PerfMetricIntSeries();
		cpu0.setId(getTestPerfMetricId(11));
		long[] values = new long[] { 10,20,30,40,50};
		cpu0.setValue(values );
		
		PerfMetricIntSeries cpu1 = new PerfMetricIntSeries();
		cpu1.setId(getTestPerfMetricId(11));
		long[] values1 = new long[] { 100,200,300,400,500};
		cpu1.setValue(values1 );
		
		PerfMetricSeries[] series = new PerfMetricSeries[]{cpu0, cpu1};
		
		return series;
	}
	
	private PerfEntityMetric getTestEntityMetric() {
		PerfEntityMetric metric = new PerfEntityMetric();
		metric.setValue(getTwoDifferentPerfMetricSeries());
		return metric;
	}
	
	private PerfEntityMetric getTestEntityMetricWithNegatives() {
		PerfEntityMetric metric = new PerfEntityMetric();
		metric.setValue(getTwoDifferentPerfMetricSeriesWithNegatives());
		return metric;
	}
	
	/**
	 * Holds one series for id 5 with a single sample, which is negative.
	 */
	private PerfMetricSeries[] getTwoDifferentPerfMetricSeriesWithNegatives() {
		PerfMetricIntSeries metric1 = new PerfMetricIntSeries();
		metric1.setId(getTestPerfMetricId(5));
		long[] values = new long[] {-50};
		metric1.setValue(values);
		
		PerfMetricSeries[] series = new PerfMetricSeries[]{metric1};
		
		return series;
	}
	
	private PerfMetricSeries[] getTwoDifferentPerfMetricSeries() {
		PerfMetricIntSeries metric1 = new PerfMetricIntSeries();
		metric1.setId(getTestPerfMetricId(5));
		long[] values = new long[] { 10,20,30,40,50};
		metric1.setValue(values);
		
		PerfMetricIntSeries metric2 = new PerfMetricIntSeries();
		metric2.setId(getTestPerfMetricId(6));
		long[] values1 = new long[] { 1,2,3,4,5};
		metric2.setValue(values1);
		
		PerfMetricSeries[] series = new PerfMetricSeries[]{metric1, metric2};
		
		return series;
	}
	
	/**
	 * Pairs CpuMhz on id 5 with MemConsumed on id 6, matching the series built in
	 * getTwoDifferentPerfMetricSeries.
	 */
	private List<Esx3DataMetric> getTwoDifferentMetricList() {
		List<Esx3DataMetric> list = new ArrayList<Esx3DataMetric>();

		CpuMhz cpuMhz = new CpuMhz();
		cpuMhz.setPerfMetricId(getTestPerfMetricId(5));
		list.add(cpuMhz );

		MemConsumed memConsumed = new MemConsumed();
		memConsumed.setPerfMetricId(getTestPerfMetricId(6));
		list.add(memConsumed);
		
		return list;
	}
	
	/**
	 * A single CpuMhz on counter id 5, shared by the aggregate, instance and negative-value tests.
	 */
	private List<Esx3DataMetric> getSingleMetric() {
		List<Esx3DataMetric> list = new ArrayList<Esx3DataMetric>();

		CpuMhz cpuMhz = new CpuMhz();
		cpuMhz.setPerfMetricId(getTestPerfMetricId(5));
		list.add(cpuMhz );
		
		return list;
	}
	
	
}
