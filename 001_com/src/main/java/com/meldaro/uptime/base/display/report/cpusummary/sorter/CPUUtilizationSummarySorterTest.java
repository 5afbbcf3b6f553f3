/*
 * Checks that each named sort field orders three rows by its key in both directions, and that rows
 * without a key stay last. Helper methods attach the shared points to one data slot and fill one
 * statistic with 1, 2 and 3 on rows one to three. So an ascending sort must start with the first
 * row and a descending sort with the third.
 */
package com.meldaro.uptime.base.display.report.cpusummary.sorter;

import com.meldaro.uptime.base.display.report.cpusummary.EntityCPUUtilizationInfo;
import com.meldaro.uptime.base.display.report.cpusummary.StatisticPoints;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class CPUUtilizationSummarySorterTest extends TestCase {

	private CPUUtilizationSummarySorter sorter;
	private List<EntityCPUUtilizationInfo> itemList;
	private EntityCPUUtilizationInfo info1;
	private EntityCPUUtilizationInfo info2;
	private EntityCPUUtilizationInfo info3;
	private StatisticPoints points1;
	private StatisticPoints points2;
	private StatisticPoints points3;

	/**
	 * JUnit runs this before every test method, so no data or sort direction carries over between
	 * tests.
	 */
	@Override
	protected void setUp() throws Exception {
		info1 = new EntityCPUUtilizationInfo();
		info2 = new EntityCPUUtilizationInfo();
		info3 = new EntityCPUUtilizationInfo();
		points1 = new StatisticPoints();
		points2 = new StatisticPoints();
		points3 = new StatisticPoints();
		itemList = new ArrayList<EntityCPUUtilizationInfo>();
		itemList.add(info1);
		itemList.add(info2);
		itemList.add(info3);
		sorter = new CPUUtilizationSummarySorter(itemList);
	}

	public void testAverageCpuSort() {
		setupCpuData();
		setupAverageData();
		performAssertions("averageCpu");
	}

	public void testMaximumCpuSort() {
		setupCpuData();
		setupMaximumData();
		performAssertions("maximumCpu");
	}

	public void testMinimumCpuSort() {
		setupCpuData();
		setupMinimumData();
		performAssertions("minimumCpu");
	}

	public void testAverageMemorySort() {
		setupMemoryData();
		setupAverageData();
		performAssertions("averageMemory");
	}

	public void testMaximumMemorySort() {
		setupMemoryData();
		setupMaximumData();
		performAssertions("maximumMemory");
	}

	public void testMinimumMemorySort() {
		setupMemoryData();
		setupMinimumData();
		performAssertions("minimumMemory");
	}

	public void testAveragePageScanSort() {
		setupPageScanData();
		setupAverageData();
		performAssertions("averagePageScan");
	}

	public void testMaximumPageScanSort() {
		setupPageScanData();
		setupMaximumData();
		performAssertions("maximumPageScan");
	}

	public void testMinimumPageScanSort() {
		setupPageScanData();
		setupMinimumData();
		performAssertions("minimumPageScan");
	}

	/**
	 * Names a, b and c are compared by their natural order, so ascending puts info1 first and
	 * descending puts info3 first.
	 */
	public void testHostnameSort() {
		info1.setEntityName("a");
		info2.setEntityName("b");
		info3.setEntityName("c");
		performAssertions("hostname");
	}

	public void testCpuCountSort() {
		info1.setCpuCount(1);
		info2.setCpuCount(2);
		info3.setCpuCount(3);
		performAssertions("cpuCount");
	}

	public void testMegaHertzSort() {
		info1.setMegaHertz(1);
		info2.setMegaHertz(2);
		info3.setMegaHertz(3);
		performAssertions("megaHertz");
	}

    /**
     * The same three points objects are reused by whichever statistic helper runs next, so one
     * method per data slot plus one per statistic covers the nine statistic comparators.
     */
    private void setupCpuData() {
		info1.setCpuData(points1);
		info2.setCpuData(points2);
		info3.setCpuData(points3);

	}

	private void setupMemoryData() {
		info1.setMemoryData(points1);
		info2.setMemoryData(points2);
		info3.setMemoryData(points3);
	}

	private void setupPageScanData() {
		info1.setPageScanData(points1);
		info2.setPageScanData(points2);
		info3.setPageScanData(points3);
	}

	private void setupAverageData() {
		points1.setAverage(1);
		points2.setAverage(2);
		points3.setAverage(3);
	}

	private void setupMaximumData() {
		points1.setMaximum(1);
		points2.setMaximum(2);
		points3.setMaximum(3);
	}

	private void setupMinimumData() {
		points1.setMinimum(1);
		points2.setMinimum(2);
		points3.setMinimum(3);
	}

	/**
	 * Only the first element is checked; the descending sort runs on the same sorter, so it
	 * reorders the ascending result that the sorter now holds.
	 */
	private void performAssertions(String value) {
		List<EntityCPUUtilizationInfo> result = sorter.sortInfoList(value, "asc");
		assertSame(info1, result.get(0));
		result = sorter.sortInfoList(value, "desc");
		assertSame(info3, result.get(0));
	}

    /**
     * Rows one and two get maxima 1 and 2, while row three gets points with no maximum set. The
     * test expects that row at index 2 with "n/a" as its maximum text for both asc and desc, while
     * the other two rows swap places.
     */
    public void testNAsAreAlwaysLast() {
        info1.setPageScanData(points1);
        info2.setPageScanData(points2);
        info3.setPageScanData(new StatisticPoints());
        points1.setMaximum(1);
        points2.setMaximum(2);
        List<EntityCPUUtilizationInfo> result = sorter.sortInfoList("maximumPageScan", "asc");
        assertEquals("1", result.get(0).getPageScanData().getMaximumString());
        assertEquals("2", result.get(1).getPageScanData().getMaximumString());
        assertEquals("n/a", result.get(2).getPageScanData().getMaximumString());
        result = sorter.sortInfoList("maximumPageScan", "desc");
        assertEquals("2", result.get(0).getPageScanData().getMaximumString());
        assertEquals("1", result.get(1).getPageScanData().getMaximumString());
        assertEquals("n/a", result.get(2).getPageScanData().getMaximumString());
    }

}
