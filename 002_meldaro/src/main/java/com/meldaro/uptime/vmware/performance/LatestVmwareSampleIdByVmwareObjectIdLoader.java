/*
 * Returns the highest sample id recorded for one VMware object, or null when it has none.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class LatestVmwareSampleIdByVmwareObjectIdLoader  extends JdbcQuery<Long> {

    private Long vmwareObjectId;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // The Long is unboxed here, so setVmwareObjectId must be called before the query runs.
        stmt.setLong(1, vmwareObjectId);        
    }

    @Override
    protected Long buildResult(ResultSet rs) throws SQLException {
        // MAX without GROUP BY always yields exactly one row. When nothing matches, the value is
        // SQL NULL, which getLong reads as 0, so 0 is mapped to null.
        rs.next();
        long maxId = rs.getLong(1);
        if (maxId==0) {
        	return null;
        }
        return maxId;
    }


    @Override
    public String getSql() {
        return "select max(sample_id) from vmware_perf_sample where vmware_object_id = ?";
    }


    public void setVmwareObjectId(Long id) {
        this.vmwareObjectId = id;
    }
}
