/*
 * Runs a JDBC query for LPAR CPU workload samples of one host and instance within a time range.
 * The results are returned as LparCpuWorkLoadSample objects ordered by sample time. Start, end,
 * entity id and instance name must all be set before execution, because doWork binds all four.
 */
package com.meldaro.uptime.base.display;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LparWorkloadByHostLoader extends JdbcExecutor<List<LparCpuWorkLoadSample>> {
    private Calendar start;
    private Calendar end;
    private Long entityId;
    private String instanceName;


    @Override
    public List<LparCpuWorkLoadSample> doWork(PreparedStatement stmt) throws SQLException {
        List<LparCpuWorkLoadSample> samples = new ArrayList<LparCpuWorkLoadSample>();
        
        // Bind order must match the placeholders: start, end, host id, then instance name. The
        // range is half-open, so a sample at exactly the end time is excluded.
        stmt.setTimestamp(1, calendarToTimestamp(start));
        stmt.setTimestamp(2, calendarToTimestamp(end));
        // setLong takes a primitive, so a null entityId throws on unboxing.
        stmt.setLong(3, entityId);
        stmt.setString(4, instanceName);

        ResultSet rs = stmt.executeQuery();
        while (rs.next()){
            LparCpuWorkLoadSample sample = new LparCpuWorkLoadSample();
            // getDouble returns 0.0 for SQL NULL, so a missing value shows as zero rather than
            // null.
            sample.setCpuUsage(rs.getDouble("cpu_usage"));
            sample.setEntitlement(rs.getDouble("entitlement"));
            sample.setSampletime(rs.getTimestamp("sample_time"));
            samples.add(sample);
        }
        
        return samples;
    }

    @Override
    public String getSql() {
        // Sorting by sample_time keeps the resulting series in chronological order.
        String query = " select plw.cpu_usage, plw.entitlement, ps.sample_time " +
                " from performance_lpar_workload plw " +
                "left join performance_sample ps on plw.sample_id = ps.id " +
                " where sample_time >= ? and sample_time < ? and ps.uptimehost_id = ? and plw.instance_name = ? " +
                "order by sample_time";
        return query;
    }

    public void setEnd(Calendar end) {
        this.end = end;
    }

    public void setStart(Calendar start) {
        this.start = start;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }
    
    public void setInstanceName(String instanceName){
        this.instanceName = instanceName;
    }
    
}
