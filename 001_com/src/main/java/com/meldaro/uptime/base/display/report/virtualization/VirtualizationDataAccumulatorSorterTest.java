/*
 * JUnit 3 tests for the sorter that build accumulators with chosen architecture, OS version and
 * star value, run sort, and check the order of keys and entries in the returned nested maps. setUp
 * creates a fresh sorter and an empty list before each test. One test checks that accumulators
 * sharing a single architecture and OS come out in descending star-value order. The other two feed
 * in a seven-item list spread over four architectures and check that both map levels list their
 * keys alphabetically.
 */
package com.meldaro.uptime.base.display.report.virtualization;

import com.meldaro.uptime.base.display.report.cpuent.AggregateDataAccumulator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

public class VirtualizationDataAccumulatorSorterTest extends TestCase {

	private VirtualizationDataAccumulatorSorter sorter;
	private List<VirtualizationDataAccumulator> unsortedList;

	@Override
	protected void setUp() throws Exception {
		sorter = new VirtualizationDataAccumulatorSorter();
		unsortedList = new ArrayList<VirtualizationDataAccumulator>();
	}

	/**
	 * All four accumulators share "arch" and "os", so they land in one innermost list; the two 1.0
	 * values both come before 0.5 and 0.0.
	 */
	public void testSortsEntitiesByStarValue() {
		List<VirtualizationDataAccumulator> list = new ArrayList<VirtualizationDataAccumulator>();
		list.add(getAccumulatorWithStarValue(0d));
		list.add(getAccumulatorWithStarValue(0.5));
		list.add(getAccumulatorWithStarValue(1d));
		list.add(getAccumulatorWithStarValue(1d));

		Map<String, Map<String, List<VirtualizationDataAccumulator>>> sorted = sorter.sort(list);
		assertEquals(1, sorted.size());
		Map<String, List<VirtualizationDataAccumulator>> archMap = sorted.get("arch");
		assertEquals(1, archMap.size());
		List<VirtualizationDataAccumulator> osMap = archMap.get("os");
		assertEquals(4, osMap.size());
		assertEquals(new Double(1.0), osMap.get(0).getStarValue());
		assertEquals(new Double(1.0), osMap.get(1).getStarValue());
		assertEquals(new Double(0.5), osMap.get(2).getStarValue());
		assertEquals(new Double(0.0), osMap.get(3).getStarValue());

	}

	/**
	 * Gives each accumulator a CPU accumulator with a total of 100 and 100 MHz, the fixed
	 * architecture "arch" and OS "os", and the star value under test.
	 */
	private VirtualizationDataAccumulator getAccumulatorWithStarValue(Double starValue) {
		VirtualizationDataAccumulator acc1 = new VirtualizationDataAccumulator();
		AggregateDataAccumulator cpu1 = new AggregateDataAccumulator();
		cpu1.addToTotal(100);
		cpu1.setCpuMhz(100);
		acc1.setCpuAccumulator(cpu1);
		acc1.setArchitecture("arch");
		acc1.setOsVersion("os");
		acc1.setStarValue(starValue);
		return acc1;
	}

	public void testSortsFirstByArchitecture() {
		unsortedList = getUnsortedList();

		Map<String, Map<String, List<VirtualizationDataAccumulator>>> sortedList = sorter.sort(unsortedList);
		List<String> arch = new ArrayList<String>(sortedList.keySet());

		// The input order is b, d, d, a, a, c, a, and the TreeMap key set returns a, b, c, d.
		assertEquals("Arch a", arch.get(0));
		assertEquals("Arch b", arch.get(1));
		assertEquals("Arch c", arch.get(2));
		assertEquals("Arch d", arch.get(3));
	}

	public void testSortsbyArchitectureAndOS() {
		unsortedList = getUnsortedList();

		Map<String, Map<String, List<VirtualizationDataAccumulator>>> sortedList = sorter.sort(unsortedList);
		List<String> arch = new ArrayList<String>(sortedList.keySet());

		assertEquals("Arch a", arch.get(0));
		List<String> os1 = getOsList(sortedList, arch.get(0));
		String ps4 = os1.get(0);
		// Arch a holds OS 5 twice and OS 4 once, yet OS 4 comes first because OS keys are
		// string-ordered within each architecture.
		assertEquals("OS 4", ps4);
		String os5 = os1.get(1);
		assertEquals("OS 5", os5);
		assertEquals("Arch b", arch.get(1));
		List<String> os2 = getOsList(sortedList, arch.get(1));
		assertEquals("OS 5", os2.get(0));
		assertEquals("Arch c", arch.get(2));

		List<String> os3 = getOsList(sortedList, arch.get(2));
		assertEquals("OS 2", os3.get(0));
		assertEquals("Arch d", arch.get(3));

		List<String> os4 = getOsList(sortedList, arch.get(3));
		assertEquals("OS 1", os4.get(0));
		assertEquals("OS 3", os4.get(1));

	}

	/**
	 * Returns the OS keys of one architecture in map order.
	 */
	private List<String> getOsList(Map<String, Map<String, List<VirtualizationDataAccumulator>>> sortedList, String string) {
		Map<String, List<VirtualizationDataAccumulator>> aList = sortedList.get(string);
		List<String> os1 = new ArrayList<String>(aList.keySet());
		return os1;
	}

	/**
	 * Seven accumulators in all; Arch a appears three times, but two of those share OS 5, so it
	 * ends up with only two OS keys.
	 */
	private List<VirtualizationDataAccumulator> getUnsortedList() {
		List<VirtualizationDataAccumulator> list = new ArrayList<VirtualizationDataAccumulator>();
		list.add(createAccumulator("Arch b", "OS 5"));
		list.add(createAccumulator("Arch d", "OS 3"));
		list.add(createAccumulator("Arch d", "OS 1"));
		list.add(createAccumulator("Arch a", "OS 5"));
		list.add(createAccumulator("Arch a", "OS 5"));
		list.add(createAccumulator("Arch c", "OS 2"));
		list.add(createAccumulator("Arch a", "OS 4"));
		return list;
	}

	/**
	 * Only architecture and OS version are set, because these tests check grouping and not
	 * star-value order.
	 */
	private VirtualizationDataAccumulator createAccumulator(String arch, String osver) {
		VirtualizationDataAccumulator acc = new VirtualizationDataAccumulator();
		acc.setArchitecture(arch);
		acc.setOsVersion(osver);
		return acc;
	}

}
