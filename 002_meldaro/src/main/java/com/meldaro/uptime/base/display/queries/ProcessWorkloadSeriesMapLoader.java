/*
 * Loads a workload metric for a chosen set of processes on one performance-monitored host and
 * returns it as one series per process. The caller sets the metric column with setWorkloadType and
 * the process names with setTopTenProcesses before calling execute. With no names, execute returns
 * an empty map without querying. Otherwise getSql builds the query text with both values embedded,
 * bindVariables supplies the host id and time bounds, and buildResult feeds each row into a
 * ProcessSeriesMap.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.datastore.DatabaseType;
import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.configuration.StartupConfig;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class ProcessWorkloadSeriesMapLoader extends JdbcQuery<ProcessSeriesMap> {
    private final Long erdcInstanceId;
    private final Timestamp start;
    private final Timestamp end;

    private String workloadType;
    private List<String> topTenProcesses;

    public ProcessWorkloadSeriesMapLoader(Long erdcInstanceId, Timestamp start, Timestamp end) {
        this.erdcInstanceId = erdcInstanceId;
        this.start = start;
        this.end = end;
    }
    
    @Override
    public ProcessSeriesMap execute() {
        // Skipping the query when the list is empty also avoids building an IN clause with nothing
        // inside it, which is not valid SQL.
        if (topTenProcesses == null || topTenProcesses.isEmpty()) {
            return new ProcessSeriesMap();
        }
        return super.execute();
    }

    @Override
	public String getSql() {
        String processesList = getFormattedProcessList();

		// The metric is summed per sample and process name, so several rows for one name in one
		// sample collapse into a single value; two processes named java using 3 and 5 give 8.
		// max(sample_time) just yields the one time of each sample_id group.
		return new StringBuilder()
		    .append("select max(s.sample_time) sample_time, sum(")
			.append(workloadType)
            .append(") as ")
            .append(workloadType)
            .append(", p.proc_name ")
		    .append(" from performance_psinfo p, performance_sample s")
		.append(DataSample.getSampleTableIndex())
			.append(" where p.sample_id = s.id ")
            .append(" and s.erdc_id=?")
            .append(" and s.sample_time >= ? AND s.sample_time < ?")
            .append(" and proc_name in (")
            .append(processesList)
            .append(")")
		    .append(" group by p.sample_id, p.proc_name order by sample_time")
		        .toString();
	}

    private String getFormattedProcessList() {
        List<String> formattedList = new ArrayList<String>();
        StartupConfig config = Uptime.getStartupConfig();
        DatabaseType dbtype = config.getConnectionDefinition().getDatabaseType();
        for (String processName : topTenProcesses) {
            // Each name is escaped for the configured database type and wrapped in single quotes,
            // because the names are spliced into the SQL text rather than bound as parameters.
            String escapedProcessName = dbtype.escape(processName);
            formattedList.add("'" + escapedProcessName + "'");
        }
        return Imploder.implode(",", formattedList);
    }

    @Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, erdcInstanceId);
		stmt.setTimestamp(2, start);
		stmt.setTimestamp(3, end);
    }

    @Override
    protected ProcessSeriesMap buildResult(ResultSet rs) throws SQLException {
        ReportDateFormatter dateFormatter = new ReportDateFormatter();
        ProcessSeriesMap processWorkloadSeriesMap = new ProcessSeriesMap();
        while (rs.next()) {
            String sampleTime = dateFormatter.getSampleTimeString(rs);
            // The column is read by the same name as the alias built from workloadType in getSql.
            double metricValue = rs.getDouble(workloadType);
            String processName = rs.getString("proc_name");

            processWorkloadSeriesMap.addToProcess(processName, sampleTime, metricValue);
        }
        return processWorkloadSeriesMap;
    }

    public void setWorkloadType(String workloadType) {
        this.workloadType = workloadType;
    }

    public void setTopTenProcesses(List<String> topTenProcesses) {
        this.topTenProcesses = topTenProcesses;
    }
}
