/*
 * Tests StatisticPointsLoader against a fake statement whose result set holds three rows, (1,2,3),
 * (4,5,6) and (7,8,9), which the expected CPU figures treat as sys, usr and wio. doWork runs the
 * row processing on that fake statement instead of a database, and getMemoryUtilizationPercentage
 * is checked directly.
 */
package com.meldaro.uptime.base.display.report.cpusummary;

import com.meldaro.uptime.base.display.report.cpusummary.fake.FakePreparedStatement;
import com.meldaro.uptime.base.display.report.cpusummary.fake.FakeResultSet;

import java.util.Calendar;

import junit.framework.TestCase;

public class StatisticPointsLoaderTest extends TestCase {
	private StatisticPointsLoader loader;
	private FakePreparedStatement stmt;

	@Override
	protected void setUp() throws Exception {
		FakeResultSet rs = new FakeResultSet();
		rs.addData(1, 2, 3);
		rs.addData(4, 5, 6);
		rs.addData(7, 8, 9);
		stmt = new FakePreparedStatement();
		stmt.setResultSet(rs);
		loader = new StatisticPointsLoader();
		loader.setEntityId(1L);
		Calendar now = Calendar.getInstance();
		loader.setStartTime(now);
		loader.setEndTime(now);
	}

	public void testTotalMemoryIsZero() throws Exception {
		loader.setTotalMemory(0L);
		loader.setUseSys(true);
		loader.setUseUsr(true);
		loader.setUseWio(true);
		StatisticPoints result = getCpuStatsFromLoader();
		// Zero total memory skips the memory percentage but leaves CPU intact: the largest row sum
		// is 7+8+9 = 24.
		assertEquals(getStringForInt(24), result.getMaximumString());
	}

	private StatisticPoints getCpuStatsFromLoader() throws Exception {
		return loader.doWork(stmt).getCpuStats();
	}
	public void testUseAllFields() throws Exception {
		loader.setUseSys(true);
		loader.setUseUsr(true);
		loader.setUseWio(true);
		StatisticPoints result = getCpuStatsFromLoader();
		// The row sums are 6, 15 and 24, so the maximum is 24, the minimum 6 and the average 15.
		assertEquals(getStringForInt(24), result.getMaximumString());
		assertEquals(getStringForInt(6), result.getMinimumString());
		assertEquals(getStringForInt(15), result.getAverageString());
	}
	public void testUseSysOnly() throws Exception {
		loader.setUseSys(true);
		loader.setUseUsr(false);
		loader.setUseWio(false);
		StatisticPoints result = getCpuStatsFromLoader();
		// Only the first value of each row counts, giving 1, 4 and 7, which average 4.
		assertEquals(getStringForInt(7), result.getMaximumString());
		assertEquals(getStringForInt(1), result.getMinimumString());
		assertEquals(getStringForInt(4), result.getAverageString());
	}
	public void testMemoryUtilizationNeverNegative() {
		loader.setTotalMemory(1L);
		// Free 2 exceeds total 1; the formula alone would give (1-2)*100/1 = -100.
		int utilized = loader.getMemoryUtilizationPercentage(2L);
		assertEquals(0, utilized);
	}
	
	private String getStringForInt(int value) {
		return Integer.toString(value);
	}

}
