/*
 * Runs one query through the JdbcExecutor base, which takes its SQL from getSql and passes the
 * prepared statement to doWork. doWork binds the entity id and time window, then feeds every
 * sample into three StatisticPoints: combined CPU from the enabled columns, memory use as a
 * percentage of totalMemory, and page scans per second. Entity id, start and end must be set
 * before doWork. totalMemory must be set for memory figures other than zero.
 */
package com.meldaro.uptime.base.display.report.cpusummary;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;

public class StatisticPointsLoader extends JdbcExecutor<StatisticPointsContainer> {

    private Long entityId;
    private Calendar startTime;
    private Calendar endTime;

    private Long totalMemory;

    /**
     * All three CPU columns are summed unless a setter switches one off.
     */
    private boolean useSys = true;
    private boolean useUsr = true;
    private boolean useWio = true;

    /**
     * Samples run from start inclusive to end exclusive, in time order.
     */
    private String query = "select cpu_sys, cpu_usr, cpu_wio, free_mem, pg_scan_sec "
               + "from performance_aggregate a inner join performance_sample s on a.sample_id = s.id "
                + " where uptimehost_id = ? and s.sample_time >= ? and s.sample_time < ? order by s.sample_time";

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    @Override
    public StatisticPointsContainer doWork(PreparedStatement stmt) throws SQLException {

        // A null entityId fails here with NullPointerException when it is unboxed.
        stmt.setLong(1, entityId);
        stmt.setTimestamp(2, calendarToTimestamp(startTime));
        stmt.setTimestamp(3, calendarToTimestamp(endTime));

        StatisticPointsContainer container = new StatisticPointsContainer();
        StatisticPoints cpu = new StatisticPoints();
        cpu.setName("cpu");

        StatisticPoints memory = new StatisticPoints();
        memory.setName("memory");

        StatisticPoints pageScan = new StatisticPoints();
        pageScan.setName("pageScan");
        ResultSet rs = stmt.executeQuery();

        // With no rows, the three statistics keep a null maximum, minimum and average.
        while(rs.next()) {
            cpu.addValue(getCombinedCpu(rs));
            memory.addValue(getMemoryValue(rs));
            pageScan.addValue(getPageScanValue(rs));
        }

        container.setCpuStats(cpu);
        container.setMemStats(memory);
        container.setPageStats(pageScan);
        return container;
    }

    public void setEndTime(Calendar endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    private int getMemoryValue(ResultSet rs) throws SQLException {
        long free = rs.getLong("free_mem");
        int memoryPct = 0;
        // Without a positive total, the memory figure is 0 for every row.
        if (totalMemory != null && totalMemory > 0) {
            memoryPct = getMemoryUtilizationPercentage(free);
        }
        return memoryPct;
    }

    /**
     * Returns used memory as a whole percentage, truncated: total 8000 and free 2000 give (6000 *
     * 100) / 8000 = 75. Free memory above the total returns 0 instead of a negative value.
     * Requires a non-null, non-zero totalMemory.
     */
    public int getMemoryUtilizationPercentage(long free) {
        if (free > totalMemory) {
            return 0;
        }
        return (int) (((totalMemory - free) * 100) / totalMemory );
    }

    public void setTotalMemory(Long totalMemory) {
        this.totalMemory = totalMemory;
    }

    /**
     * Sums the enabled columns, and each disabled column counts as 0. A row with sys 1, usr 2 and
     * wio 3 gives 6 with all enabled, and 1 with sys only.
     */
    private int getCombinedCpu(ResultSet rs) throws SQLException {
        int cpuSys = 0;
        int cpuUsr = 0;
        int cpuWio = 0;

        if (useSys) {
            cpuSys = rs.getInt("cpu_sys");
        }

        if (useUsr) {
            cpuUsr = rs.getInt("cpu_usr");
        }

        if (useWio) {
            cpuWio = rs.getInt("cpu_wio");
        }

        int combined = cpuSys + cpuUsr + cpuWio;
        return combined;
    }

    private int getPageScanValue(ResultSet rs) throws SQLException {
        return rs.getInt("pg_scan_sec");
    }

    public void setUseSys(boolean useSys) {
        this.useSys = useSys;
    }

    public void setUseUsr(boolean useUsr) {
        this.useUsr = useUsr;
    }

    public void setUseWio(boolean useWio) {
        this.useWio = useWio;
    }

    @Override
    public String getSql() {
        return query;
    }
}
