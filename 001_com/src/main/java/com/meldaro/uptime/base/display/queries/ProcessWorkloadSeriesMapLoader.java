/*
 * Loads a per-sample workload total for each process in a given list, for one ERDC instance and
 * time window, and collects the rows into a ProcessSeriesMap keyed by process name. Callers set
 * the workload column and the process list through the setters, then call load. load builds the
 * SQL and hands this worker to a QueryDatabaseConnector. doWork binds the instance id and the
 * window and turns each result row into a point.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.datastore.DatabaseType;
import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.configuration.StartupConfig;
import com.meldaro.uptime.database.DatabaseWorker;
import com.meldaro.uptime.database.QueryDatabaseConnector;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class ProcessWorkloadSeriesMapLoader implements DatabaseWorker <ProcessSeriesMap>
{
    private String erdcInstanceId;
    private Timestamp start;
    private Timestamp end;
    
    /**
     * Used as the summed column, as its alias and as the result column read in doWork, so it must
     * be a column name and must be set before load.
     */
    private String workloadType;
    private List<String> topTenProcesses;
    
    public ProcessWorkloadSeriesMapLoader(String erdcInstanceId, Timestamp start, Timestamp end)
    {
        this.erdcInstanceId = erdcInstanceId;
        this.start = start;
        this.end = end;
    }

    public ProcessSeriesMap load()
    {
        // With no processes the query would need an empty IN () list, so an empty map is returned
        // without touching the database.
        if (topTenProcesses == null || topTenProcesses.isEmpty())
        {
            return new ProcessSeriesMap();
        }

        String processesList =  getFormattedProcessList();
        // Rows are grouped per sample and process, so several rows for one process name in one
        // sample are summed; ordering by sample_time keeps each process's points chronological.
        String query = "select max(s.sample_time) sample_time, sum(" + workloadType + ") as " + workloadType + ", p.proc_name " +
            " from performance_psinfo p, performance_sample s" + DataSample.getSampleTableIndex() + 
            " where p.sample_id = s.id " +
            " and s.erdc_id=?" +
            " and s.sample_time >= ? AND s.sample_time < ?" +
            " and proc_name in (" + processesList + ")" +
            " group by p.sample_id, p.proc_name order by sample_time";
        
        QueryDatabaseConnector<ProcessSeriesMap> connector = new QueryDatabaseConnector<ProcessSeriesMap>();
        connector.setSql(query);
        return connector.executeWork(this);
    }
    
    private String getFormattedProcessList()
    {
        Imploder imploder = new Imploder();
        
        List<String> formattedList = new ArrayList<String>();
        
        StartupConfig config = Uptime.getStartupConfig();
        DatabaseType dbtype = config.getConnectionDefinition().getDatabaseType();

        // Each name is escaped for the configured database type and single-quoted, so [sshd, init]
        // becomes 'sshd','init'.
        for (String processName : topTenProcesses)
        {
            String escapedProcessName = dbtype.escape(processName);
            formattedList.add("'" + escapedProcessName + "'");
        }
        
        return imploder.implode(",", formattedList);
    }
    
    public ProcessSeriesMap doWork(PreparedStatement stmt) throws SQLException
    {
        ReportDateFormatter dateFormatter = new ReportDateFormatter();
        ProcessSeriesMap processWorkloadSeriesMap = new ProcessSeriesMap();
        
        // The instance id is held as text and parsed here; the three placeholders are the id, the
        // inclusive start and the exclusive end of the window.
        stmt.setLong(1, new Long(erdcInstanceId).longValue());

        stmt.setTimestamp(2, start);
        stmt.setTimestamp(3, end);
                        
        ResultSet rs = stmt.executeQuery();
        while (rs.next()) 
        {
            String sampleTime = dateFormatter.getSampleTimeString(rs);
            
            double metricValue = rs.getDouble(workloadType);
            
            String processName = rs.getString("proc_name");
            
            // The primitive double is boxed, and each row becomes one point in that process's
            // series.
            processWorkloadSeriesMap.addToProcess(processName, sampleTime, metricValue);
        }
        return processWorkloadSeriesMap;
    }

    public void setWorkloadType(String workloadType)
    {
        this.workloadType = workloadType;
    }

    public void setTopTenProcesses(List<String> topTenProcesses)
    {
        this.topTenProcesses = topTenProcesses;
    }
   
}
