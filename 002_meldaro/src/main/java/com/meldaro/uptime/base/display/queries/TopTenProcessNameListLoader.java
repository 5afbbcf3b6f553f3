/*
 * Finds the ten processes with the largest summed workload for one performance ERDC instance over
 * a time window and returns their names. getSql joins sample rows to per-process rows inside the
 * window, and bindVariables fills in the instance id and both bounds. buildResult then sums the
 * chosen workload column for each process name and ranks the totals through TopSizedList. All
 * three setters must be called before the query runs, because the bound values are unboxed and the
 * column name is read from every row.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.util.top10.HigherValueFirstPair;
import com.meldaro.uptime.base.util.top10.TopSizedList;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class TopTenProcessNameListLoader extends JdbcQuery<List<String>> {

    /**
     * Column label read from each result row as the workload value, such as cpu_usage. It is
     * looked up in the p.* result, so it must name a column of performance_psinfo.
     */
    private String workloadColumn;
    private Long erdcInstanceId;
    private Timestamp startTimestamp;
    private Timestamp endTimestamp;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // Bind order follows the placeholders in getSql: instance id, then the inclusive start,
        // then the exclusive end.
        stmt.setLong(1, erdcInstanceId);
        stmt.setTimestamp(2, startTimestamp);
        stmt.setTimestamp(3, endTimestamp);
    }

    public void setWorkloadColumn(String workloadColumn) {
        this.workloadColumn = workloadColumn;
    }

    public void setErdcInstanceId(Long erdcInstanceId) {
        this.erdcInstanceId = erdcInstanceId;
    }

    public void setDateRange(Timestamp startTimestamp, Timestamp endTimestamp) {
        this.startTimestamp = startTimestamp;
        this.endTimestamp = endTimestamp;
    }

    @Override
    protected List<String> buildResult(ResultSet rs) throws SQLException {
        Map<String, Double> processMap = getAccumulatedWorkloadByProcess(rs);
        List<HigherValueFirstPair<String>> top = getTopTenProcesses(processMap);
        List<String> topProcesses = new ArrayList<String>();
        for (HigherValueFirstPair<String> element : top) {
            topProcesses.add(element.key);
        }

        return topProcesses;
    }

    private List<HigherValueFirstPair<String>> getTopTenProcesses(Map<String, Double> processMap) {
        Set<Map.Entry<String,Double>> processWorkloads = processMap.entrySet();
        TopSizedList<String> topSizedList = new TopSizedList<String>();
        for (Map.Entry<String, Double> entry : processWorkloads) {
            String processName = entry.getKey();
            Double workload = entry.getValue();
            topSizedList.add(processName, workload);
        }
        // Hands every summed total to TopSizedList and keeps its top 10. buildResult copies the
        // names in the order this list returns them.
        return topSizedList.getTop(10);
    }

    private Map<String, Double> getAccumulatedWorkloadByProcess(ResultSet rs) throws SQLException {
        Map<String, Double> accumulatorMap = new TreeMap<String, Double>();
        while (rs.next()) {
            String processName = rs.getString("proc_name");
            // getDouble yields 0 for a SQL NULL, so such a row adds nothing to its process total.
            Double value = rs.getDouble(workloadColumn);
            addToMap(accumulatorMap, processName, value);
        }
        return accumulatorMap;
    }

    private void addToMap(Map<String, Double> accumulatorMap, String processName, Double value) {
        Double storedValue = accumulatorMap.get(processName);
        if (storedValue == null) {
            storedValue = 0d;
        }
        // Totals build up per name across every sample in the window. Rows (httpd, 2.0), (java,
        // 5.0), (httpd, 4.5) give httpd 6.5 and java 5.0.
        storedValue = storedValue + value;
        accumulatorMap.put(processName, storedValue);
    }

    @Override
    public String getSql() {
        return new StringBuilder()
        .append("SELECT p.* FROM performance_sample s")
        .append(DataSample.getSampleTableIndex())
        .append(", performance_psinfo p")
        .append(" WHERE p.sample_id = s.id")
        .append(" AND s.erdc_id = ?")
        .append(" AND s.sample_time >= ?")
        .append(" AND s.sample_time < ?")
        .toString();
    }
}
