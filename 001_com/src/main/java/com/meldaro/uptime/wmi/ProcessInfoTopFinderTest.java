/*
 * Checks ProcessInfoTopFinder with a capacity of 3: results come in descending CPU order, are cut
 * to three, keep equal CPU values from different processes, and skip blank names or the excluded
 * name in any letter case.
 */
package com.meldaro.uptime.wmi;

import com.meldaro.uptime.erdc.performance.PsData;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class ProcessInfoTopFinderTest extends TestCase {

	private ProcessInfoTopFinder topFinder;
	private ArrayList<PsData> metrics;
	private long pid;
	private int limit = 3;
	
	@Override
	protected void setUp() throws Exception {
		topFinder = new ProcessInfoTopFinder(limit);
		metrics = new ArrayList<PsData>();
		pid = 500;
	}
	
	public void testNoMetrics() {
		List<PsData> top = topFinder.getTop(metrics);
		assertEquals(0, top.size());
	}

	public void testOrderByCpu() {
		addHttpdSample(12);
		addHttpdSample(22);
		addHttpdSample(32);
		addHttpdSample(2);
		
		assertSequence("32,22,12");
	}

	public void testOneMetric() {
		addHttpdSample(12);
		assertSequence("12");
	}

	/**
	 * Each sample gets a new pid, so the two 10s are distinct entries to the comparator and both
	 * survive.
	 */
	public void testAcceptDuplicateMetricValue() {
		addHttpdSample(10);
		addHttpdSample(10);
		addHttpdSample(2);
		addHttpdSample(8);
		
		assertSequence("10,10,8");
	}

	public void testIgnoreEmptyProcesses() {
		addSample(null, 99);
		addSample("", 98);
		addSample("     ", 97);
		addHttpdSample(1);
		
		assertSequence("1");
	}
	
	/**
	 * Excluding Idle removes Idle, IDLE and idle alike, leaving only the httpd sample.
	 */
	public void testExcludeProcess() {
		exclude("Idle");
		addHttpdSample(8);
		addSample("Idle", 99);
		addSample("IDLE", 98);
		addSample("idle", 97);
		assertSequence("8");
	}
	

	/**
	 * expected lists CPU values in the order getTop must return them; the size must match too, so
	 * any extra or missing entry fails.
	 */
	private void assertSequence(String expected) {
		String[] split = expected.split(",");
		List<PsData> top = topFinder.getTop(metrics);
		assertEquals(split.length, top.size());
		for (int i=0;i < split.length; i++)
		{
			assertEquals(Double.parseDouble(split[i]), top.get(i).cpu_pct);
		}
	}

	private void addHttpdSample(Integer cpu) {
		addSample("httpd", cpu);
	}

	private void addSample(String processName, Integer i) {
		PsData psData = new PsData();
		// Pre-increment gives pids 501, 502 and so on after setUp resets pid to 500, so no two
		// samples in a test share a pid.
		psData.pid = ++pid;
		psData.cpu_pct = i;
		psData.processName = processName;
		metrics.add(psData);
	}

	private void exclude(String ignoreProcess) {
		topFinder.setIgnoreProcess(ignoreProcess);
	}

}
