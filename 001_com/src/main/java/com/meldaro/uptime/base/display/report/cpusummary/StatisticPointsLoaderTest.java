/*
 * Checks the loader's CPU totals and memory percentage against a fake statement that holds three
 * rows: (1, 2, 3), (4, 5, 6) and (7, 8, 9). Each test chooses the CPU columns, runs doWork and
 * compares the cpu statistics' display strings with expected integers.
 */
package com.meldaro.uptime.base.display.report.cpusummary;

import com.meldaro.uptime.base.display.report.cpusummary.fake.FakePreparedStatement;
import com.meldaro.uptime.base.display.report.cpusummary.fake.FakeResultSet;

import java.sql.SQLException;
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

     /**
      * A zero total memory makes every memory figure 0 and leaves the CPU result unchanged. The
      * largest row sum is 7 + 8 + 9 = 24.
      */
     public void testTotalMemoryIsZero() throws SQLException {
        loader.setTotalMemory(0L);
        loader.setUseSys(true);
        loader.setUseUsr(true);
        loader.setUseWio(true);
        StatisticPoints result = getCpuStatsFromLoader();
        assertEquals(getStringForInt(24), result.getMaximumString());
    }

    private StatisticPoints getCpuStatsFromLoader() throws SQLException {
        return loader.doWork(stmt).getCpuStats();
    }

    /**
     * The row sums are 6, 15 and 24, giving max 24, min 6 and average 45 / 3 = 15.
     */
    public void testUseAllFields() throws SQLException {

        loader.setUseSys(true);
        loader.setUseUsr(true);
        loader.setUseWio(true);

        StatisticPoints result = getCpuStatsFromLoader();
        assertEquals(getStringForInt(24), result.getMaximumString());
        assertEquals(getStringForInt(6), result.getMinimumString());
        assertEquals(getStringForInt(15), result.getAverageString());
    }

    /**
     * The expected results follow the first value of each row, 1, 4 and 7. That gives max 7, min 1
     * and average 12 / 3 = 4.
     */
    public void testUseSysOnly() throws SQLException {
        loader.setUseSys(true);
        loader.setUseUsr(false);
        loader.setUseWio(false);

        StatisticPoints result = getCpuStatsFromLoader();
        assertEquals(getStringForInt(7), result.getMaximumString());
        assertEquals(getStringForInt(1), result.getMinimumString());
        assertEquals(getStringForInt(4), result.getAverageString());
    }

    /**
     * Free memory of 2 against a total of 1 must clamp to 0 instead of producing (1 - 2) * 100 / 1
     * = -100.
     */
    public void testMemoryUtilizationNeverNegative() {
        loader.setTotalMemory(1L);
        int utilized = loader.getMemoryUtilizationPercentage(2L);
        assertEquals(0, utilized);
    }
    /**
     * Expected values are written as plain decimal strings so they can be compared with the
     * display strings.
     */
    private String getStringForInt(int value) {
        return new Integer(value).toString();
    }
}
