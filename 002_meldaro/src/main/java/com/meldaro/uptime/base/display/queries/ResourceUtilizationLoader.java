/*
 * Computes CPU and memory utilization figures for one monitored entity over a time window and
 * returns them in a map keyed by the column-name constants. The aggregate query yields peak and
 * average CPU and minimum and average free memory. Average used memory is computed separately:
 * free-memory samples and a total-memory lookup are loaded over the same connector, and each
 * sample is subtracted from its total. The entity id is first resolved to its performance instance
 * id, which both the query binding and the free-memory load use.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.chart.FreeMemorySample;
import com.meldaro.uptime.base.erdc.instance.PerformanceErdcIdByEntityLoader;
import com.meldaro.uptime.database.FreeMemoryLoader;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResourceUtilizationLoader extends JdbcQuery<Map<String, Object>> {
    public static final String DATA_UTILIZATION = "utilization";
    public static final String DATA_FSCAP = "fscap";
    
    public static final String DB_COL_CPU_MAX = "cpu_max";
    public static final String DB_COL_CPU_AVG = "cpu_avg";
    public static final String DB_COL_MEM_MIN = "mem_min";
    public static final String DB_COL_MEM_AVG_USAGE = "mem_avg_usage";
    private static final String DB_COL_MEM_AVG_FREE = "mem_avg_free";
    public static final String DB_COL_MOUNT = "mount";
    public static final String DB_COL_SIZE = "size";
    public static final String DB_COL_USED_AVG = "used_avg";
    public static final String DB_COL_USED_MAX = "used_max";

    private final Long entityId;
    private final Calendar start;
    private final Calendar end;

    public ResourceUtilizationLoader(Long entityId, Calendar start, Calendar end) {
        this.entityId = entityId;
        this.start = start;
        this.end = end;
    }
    
    @Override
    public String getSql() {
        // CPU usage per sample is user plus system plus wait-io, so a sample with 20, 10 and 5
        // counts as 35 for both the maximum and the average. Grouping by erdc_id with a single
        // bound id yields at most one row.
        return new StringBuilder().append("SELECT \t")
                        .append("MAX(a.cpu_usr + a.cpu_sys + a.cpu_wio) AS cpu_max, AVG(a.cpu_usr + a.cpu_sys + a.cpu_wio) AS cpu_avg, MIN(a.free_mem) AS mem_min, AVG(a.free_mem) AS mem_avg_free " +
                        "FROM performance_aggregate a, performance_sample s")
                .append(DataSample.getSampleTableIndex())
                .append(" WHERE s.id = a.sample_id " +
                "AND s.erdc_id = ?" +
                " AND  s.sample_time >= ?" +
                " AND s.sample_time < ? " +
                "GROUP BY s.erdc_id ").toString();
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, getPerfErdcId());
        stmt.setTimestamp(2, calendarToTimestamp(this.start));
        stmt.setTimestamp(3, calendarToTimestamp(this.end));
    }

    private Long getPerfErdcId() {
        PerformanceErdcIdByEntityLoader loader = new PerformanceErdcIdByEntityLoader();
        loader.setEntityId(entityId);
        return loader.execute();
    }

    @Override
    protected Map<String, Object> buildResult(ResultSet rs) throws SQLException {
        Map<String, Object> results = new HashMap<String, Object>();
        // The instance id is resolved here for the free-memory load behind the used-memory figure.
        Long instanceId = getPerfErdcId();

        while (rs.next()) {
            long averageFreeMemory = rs.getLong(DB_COL_MEM_AVG_FREE);

            results.put(DB_COL_CPU_AVG, rs.getDouble(DB_COL_CPU_AVG));
            results.put(DB_COL_MEM_AVG_FREE, averageFreeMemory);
            results.put(DB_COL_CPU_MAX, rs.getLong(DB_COL_CPU_MAX));
            results.put(DB_COL_MEM_MIN, rs.getLong(DB_COL_MEM_MIN));
            // The used-memory entry is a formatted string, not a number, unlike the other entries.
            results.put(DB_COL_MEM_AVG_USAGE, getAverageUsedMemory(instanceId, start, end));
        }

        return results;
    }

    /**
     * @param instanceId is a performance_erdc instance id
     * @param startTime - the start calendar time
     * @param endTime - the end calendar time
     * @return either 'n/a' or the average of free memory subtracted from total memory, in kb
     */
    private String getAverageUsedMemory(Long instanceId, Calendar startTime, Calendar endTime) {
        // Loads the samples, looks up totals, averages the per-sample differences and formats the
        // result. Because it works per sample instead of from the average free memory, a total
        // that changes mid-window is applied to each sample at its own time.
        List<FreeMemorySample> freeMemorySamples = loadFreeMemory(instanceId, startTime, endTime);
        TotalMemoryLookup totalMemoryLookup = getTotalMemoryLookup();
        double averageUsedMemory = getAverageUsedMemory(freeMemorySamples, totalMemoryLookup);

        return formatUsedMemory(averageUsedMemory);
    }

    private String formatUsedMemory(double averageUsedMemory) {
        // A negative average, meaning free memory exceeded the recorded total on average, is
        // reported as n/a instead of a number.
        if (averageUsedMemory < 0) {
            return "n/a";
        }

        // The pattern groups thousands and drops the fraction, so 1234567.6 becomes "1,234,568
        // kb".
        DecimalFormat formatter = new DecimalFormat("#,###");
        return formatter.format(averageUsedMemory) + " kb";
    }

    private double getAverageUsedMemory(List<FreeMemorySample> freeMemorySamples, TotalMemoryLookup totalMemoryLookup) {
        double aggregateUsedMemory = 0;
        for (FreeMemorySample sample : freeMemorySamples) {
            double usedMemory = getUsedMemory(totalMemoryLookup, sample);

            aggregateUsedMemory += usedMemory;
        }

        // Every sample weighs the same whatever the gap between sample times; samples using 100
        // and 300 kb give 200.
        return aggregateUsedMemory / freeMemorySamples.size();
    }

    private double getUsedMemory(TotalMemoryLookup totalMemoryLookup, FreeMemorySample sample) {
        double freeMemory = sample.getMemorySize();
        Date sampleTime = sample.getSampleTime();
        // Total memory is looked up for the sample's own time, so the used figure follows changes
        // in installed memory within the window.
        Long totalMemory = totalMemoryLookup.lookupTotalMemoryFor(sampleTime);

        return (totalMemory - freeMemory);
    }

    private TotalMemoryLookup getTotalMemoryLookup() {
        TotalMemoryLookupLoader loader = new TotalMemoryLookupLoader();
        loader.setEntityId(entityId);
        loader.setConnector(getConnector());
        return loader.execute();
    }

    private List<FreeMemorySample> loadFreeMemory(Long instanceId, Calendar startTime, Calendar endTime) {
        FreeMemoryLoader loader = new FreeMemoryLoader();
        loader.setInstanceId(instanceId);
        loader.setStartTime(startTime);
        loader.setEndTime(endTime);
        loader.setConnector(getConnector());

        return (List) loader.execute();
    }

    public Object calculateAverageUsedMemory(long totalMemory, long averageFreeMemory) {
        // Returns n/a when free memory exceeds the total, and otherwise the difference as a long;
        // 8000 total and 3000 free give 5000.
        if (totalMemory < averageFreeMemory) return "n/a";

        long diff = totalMemory - averageFreeMemory;
        return diff;
    }
}
