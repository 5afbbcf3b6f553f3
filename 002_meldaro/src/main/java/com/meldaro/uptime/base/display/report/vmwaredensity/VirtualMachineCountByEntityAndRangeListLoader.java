/*
 * Loads, for one host entity and a time window, how many workload rows share each sample time,
 * giving a series of virtual machine counts over time. The constructor fixes the window, and
 * setEntityId must be called before the query runs. bindVariables fills the three SQL placeholders
 * in the order they appear, and buildResult turns each grouped row into a VirtualMachineCount.
 */
package com.meldaro.uptime.base.display.report.vmwaredensity;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class VirtualMachineCountByEntityAndRangeListLoader extends JdbcQuery<Iterable<VirtualMachineCount>> {

    /**
     * The start is inclusive and the end exclusive, per the comparisons in getSql.
     */
    private final Date start;
    private final Date end;
    private Long id;

    public VirtualMachineCountByEntityAndRangeListLoader(final Date start, final Date end) {
        this.start = start;
        this.end = end;
    }

    public void setEntityId(final Long entityId) {
        this.id = entityId;
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // setLong takes a primitive, so a null id fails here when it is unboxed; the id fills the
        // host placeholder.
        stmt.setLong(1, id);
        stmt.setTimestamp(2, getTimestampFromDate(start));
        stmt.setTimestamp(3, getTimestampFromDate(end));
    }

    @Override
    protected Iterable<VirtualMachineCount> buildResult(ResultSet rs) throws SQLException {
        final Collection<VirtualMachineCount> result = new ArrayList<VirtualMachineCount>();

        // Yields one result per distinct sample time, already in ascending order from the query;
        // an empty window gives an empty collection.
        while (rs.next()) {
            final VirtualMachineCount vmCount = new VirtualMachineCount();
            vmCount.setCount(rs.getLong("vm_count"));
            vmCount.setSampletime(rs.getTimestamp("sample_time"));
            result.add(vmCount);
        }
        
        return result;
    }

    @Override
    public String getSql() {
        // Counts uuid values per sample time. Example: samples at 10:00 with 4 workload rows and
        // at 10:05 with 5 give counts 4 then 5; a sample exactly at the end time is excluded.
        return "select count(uuid) as vm_count, sample.sample_time "
                + "from performance_esx3_workload workload, performance_sample sample "
                + "where workload.sample_id = sample.id "
                +    "and sample.uptimehost_id = ? "
                +    "and sample.sample_time >= ? "
                +    "and sample_time < ? "
                + "group by sample.sample_time "
                + "order by sample.sample_time";
    }
    
    /****************************  Helper methods  ********************************/
    
    private Timestamp getTimestampFromDate(Date date) {
        // Produces a JDBC timestamp with the same millisecond value as the date.
        return new Timestamp(date.getTime());
    }
}
