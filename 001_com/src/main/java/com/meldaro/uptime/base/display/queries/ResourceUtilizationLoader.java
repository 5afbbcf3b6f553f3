/*
 * Builds the resource utilization report for one entity over the start to end window. query
 * returns a map holding two lists. Under "utilization" is a single map of CPU and memory figures
 * from one aggregate SQL query, plus an average used memory worked out from free-memory samples
 * and total memory. Under "fscap" is one utilization map per filesystem of the entity. The inner
 * UtilizationQuery does the database work through JdbcExecutor, binding the instance id and the
 * window in doWork.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.chart.FreeMemorySample;
import com.meldaro.uptime.database.FreeMemoryLoader;
import com.meldaro.uptime.database.JdbcExecutor;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ResourceUtilizationLoader extends AdhocReportQuery {

    /**
     * These two are the keys of the map returned by query.
     */
    public static final String DATA_UTILIZATION = "utilization";
    public static final String DATA_FSCAP = "fscap";

    //Constant strings for map keys
    public static final String DB_COL_CPU_MAX      = "cpu_max";
    /**
     * Except mem_avg_usage, each value is also a column alias in the utilization SQL and is read
     * back by that name.
     */
    public static final String DB_COL_CPU_AVG      = "cpu_avg";
    public static final String DB_COL_MEM_MIN      = "mem_min";
    /**
     * This key holds a formatted string built from separate free-memory samples, not a SQL column
     * value.
     */
    public static final String DB_COL_MEM_AVG_USAGE = "mem_avg_usage";
    private static final String DB_COL_MEM_AVG_FREE = "mem_avg_free";
    
    public static final String DB_COL_MOUNT = "mount";
    public static final String DB_COL_SIZE = "size";
    public static final String DB_COL_USED_AVG = "used_avg";
    public static final String DB_COL_USED_MAX = "used_max";
    
    public static final String DB_COL_SAMPLE_TIME = "sample_time";

    public Map query() {
        Map<String, List<Map<String, Object>>> results = new HashMap<String, List<Map<String, Object>>>();
       
        List<Map<String, Object>> util = new ArrayList<Map<String, Object>>();
        getPerfGathererInfo();
        // The utilization figures are wrapped in a one-element list so that both keys of the
        // result map hold lists of maps.
        util.add(getUtilization());
        results.put(DATA_UTILIZATION, util);
        results.put(DATA_FSCAP, getFscap());
        return results;
    }
    
    @SuppressWarnings("unchecked")
    private Map<String, Object> getUtilization() {
        UtilizationQuery query = new UtilizationQuery();
        return (Map<String, Object>) query.execute();
    }
    
    private class UtilizationQuery extends JdbcExecutor<Map<String,Object>> {

        public Map<String,Object> doWork(PreparedStatement stmt) throws Exception  {
            Map<String,Object> results = new HashMap<String,Object>();
            Long instanceId = getErdcPerfInstanceIdAsLong();
            // Without an instance id nothing is bound or queried, and the utilization map is
            // empty.
            if (instanceId == null)
            	return results;
            stmt.setLong(1, instanceId);
            stmt.setTimestamp(2, calendarToTimestamp(start));
            stmt.setTimestamp(3, calendarToTimestamp(end));
            
            ResultSet rs = stmt.executeQuery();
            // The WHERE clause fixes a single erdc_id and the query groups by it, so there is at
            // most one row; with none, the map stays empty.
            while (rs.next()) {
                long averageFreeMemory = rs.getLong(DB_COL_MEM_AVG_FREE);
                
                results.put(DB_COL_CPU_AVG, rs.getDouble(DB_COL_CPU_AVG));
                results.put(DB_COL_MEM_AVG_FREE, averageFreeMemory);
                results.put(DB_COL_CPU_MAX, rs.getLong(DB_COL_CPU_MAX));
                results.put(DB_COL_MEM_MIN, rs.getLong(DB_COL_MEM_MIN));
                // Used memory is derived from free-memory samples and a total-memory lookup rather
                // than from the aggregate row.
                results.put(DB_COL_MEM_AVG_USAGE, getAverageUsedMemory(instanceId, start, end));
            }
            return results;
        }

        private String getAverageUsedMemory(Long instanceId, Calendar startTime, Calendar endTime)
        {
            List<FreeMemorySample> freeMemorySamples = loadFreeMemory(instanceId, startTime, endTime);
            
            TotalMemoryLookup totalMemoryLookup = getTotalMemoryLookup();
            
            double averageUsedMemory = getAverageUsedMemory(freeMemorySamples, totalMemoryLookup);

            return formatUsedMemory(averageUsedMemory);
        }

        private String formatUsedMemory(double averageUsedMemory)
        {
            // A negative average, which needs free memory above the looked-up total, is shown as
            // n/a rather than as a number.
            if (averageUsedMemory < 0)
            {
                return "n/a";
            }

            // Grouped whole numbers with a kb suffix; for example, 1234567.8 becomes "1,234,568
            // kb".
            DecimalFormat formatter = new java.text.DecimalFormat("#,###");
            return formatter.format(averageUsedMemory) + " kb";
        }

        private double getAverageUsedMemory(List<FreeMemorySample> freeMemorySamples, TotalMemoryLookup totalMemoryLookup)
        {
            double aggregateUsedMemory = 0.0;

            for (FreeMemorySample sample : freeMemorySamples)
            {
                double usedMemory = getUsedMemory(totalMemoryLookup, sample);
                
                aggregateUsedMemory += usedMemory;
            }
            
            // A plain mean of the per-sample used memory, so samples of 3,000 and 5,000 give
            // 4,000.
            return aggregateUsedMemory/freeMemorySamples.size();
        }

        private double getUsedMemory(TotalMemoryLookup totalMemoryLookup, FreeMemorySample sample)
        {
            double freeMemory = sample.getMemorySize();
            Date sampleTime = sample.getSampleTime();
            // The total is looked up for each sample's own time, not once for the whole window.
            Long totalMemory = totalMemoryLookup.lookupTotalMemoryFor(sampleTime);
            
            // For example, a total of 4,194,304 with 1,048,576 free gives 3,145,728 used.
            return totalMemory - freeMemory;
        }

        private TotalMemoryLookup getTotalMemoryLookup()
        {
            TotalMemoryLookupLoader loader = new TotalMemoryLookupLoader();
            loader.setEntityId(entity);
            loader.setConnector(getConnector());
            return loader.execute();
        }

        @SuppressWarnings("unchecked")
        private List<FreeMemorySample> loadFreeMemory(Long instanceId, Calendar startTime, Calendar endTime)
        {
            FreeMemoryLoader loader = new FreeMemoryLoader();
            loader.setInstanceId(instanceId);
            loader.setStartTime(startTime);
            loader.setEndTime(endTime);
            loader.setConnector(getConnector());
            return (List) loader.execute();
        }
        
        @Override
        public String getSql() {
            // Combined CPU is usr + sys + wio; the placeholders are erdc_id, the inclusive start
            // and the exclusive end, bound in that order in doWork.
            return new StringBuilder().append(
                    "SELECT \tMAX(a.cpu_usr + a.cpu_sys + a.cpu_wio) AS cpu_max, " +
                    "AVG(a.cpu_usr + a.cpu_sys + a.cpu_wio) AS cpu_avg, MIN(a.free_mem) AS " +
                    "mem_min, AVG(a.free_mem) AS mem_avg_free " +
                    "FROM performance_aggregate a, performance_sample s")
                    .append(DataSample.getSampleTableIndex())
                    .append(" WHERE s.id = a.sample_id AND s.erdc_id = ? AND ")
                    .append(" s.sample_time >= ?")
                    .append(" AND s.sample_time < ? GROUP BY s.erdc_id ").toString();
        }
    }

    private List<Map<String, Object>> getFscap() {
        FSCapLoader fscap = new FSCapLoader();
        // The filesystems are listed by the entity's string form, and each one is then loaded on
        // its own.
        ArrayList<String> fsList = fscap.getFilesystemList(entity.toString());
        
        Vector<Map<String,Object>> fscapResult = new Vector<Map<String,Object>>();
        
        for (String fs: fsList) 
            fscapResult.add(getFileSystemUtilization(fs));
        return fscapResult;
    }
    
    private Map<String, Object> getFileSystemUtilization(String fs) {
        // This loader takes the window as formatted strings, whereas the utilization query binds
        // it as timestamps.
        FileSystemUtilizationLoader loader = new FileSystemUtilizationLoader(getErdcPerfInstanceIdAsLong(), 
                calendarToFormattedString(start), calendarToFormattedString(end), fs);
        return loader.getFileSystemUtilization();
    }

    public ArrayList<Series> queryGetSeriesList() throws SQLException {

        return null;
    }
}
