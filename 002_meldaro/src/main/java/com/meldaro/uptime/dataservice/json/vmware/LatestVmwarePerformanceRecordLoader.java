/*
 * Loads the newest performance row of a single VMware object from a chosen performance table,
 * together with the object's display name and id. A caller sets the object id and then runs the
 * query. bindVariables feeds that id to the only placeholder, and buildResult reads at most one
 * row into a VmwarePerformanceRecord.
 */
package com.meldaro.uptime.dataservice.json.vmware;

import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceSampleChild;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class LatestVmwarePerformanceRecordLoader<T extends VmwarePerformanceSampleChild> extends JdbcQuery<VmwarePerformanceRecord<T>> {

    private Long vmwareObjectId;
    private final TableMetaData<T> tableMetaData;

    public LatestVmwarePerformanceRecordLoader(TableMetaData<T> tableMetaData) {
        this.tableMetaData = tableMetaData;
    }

    /**
     * Must be set before execution; a null id would throw when setLong unboxes it.
     */
    public void setVmwareObjectId(Long vmwareObjectId) {
        this.vmwareObjectId = vmwareObjectId;
    }

    @Override
    protected VmwarePerformanceRecord<T> buildResult(ResultSet rs) throws SQLException {
        // When no sample has a row in this table, the result is null rather than a record.
        if (!rs.next())
            return null;

        String displayName = rs.getString("display_name");
        Long vmwareObjectId = rs.getLong("vmware_object_id");
        // The table metadata maps the perf.* columns of the same row into the typed record.
        T latestRecord = tableMetaData.populateObject(rs);

        return new VmwarePerformanceRecord<T>(displayName, vmwareObjectId, latestRecord);
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, vmwareObjectId);
    }

    @Override
    public String getSql() {
        // Newest sample of the object that has a row in the performance table
        return new StringBuilder()
                .append("SELECT s.sample_id, display_name, o.vmware_object_id AS vmware_object_id, perf.* FROM vmware_object o")
                .append(" INNER JOIN vmware_perf_sample s ON o.vmware_object_id = s.vmware_object_id")
                .append(" INNER JOIN ").append(tableMetaData.getTableName()).append(" perf ON s.sample_id = perf.sample_id")
                .append(" INNER JOIN (")
                .append(" SELECT MAX(s.sample_id) sample_id")
                .append(" FROM vmware_perf_sample s ")
                .append(" INNER JOIN ").append(tableMetaData.getTableName()).append(" perf ON s.sample_id = perf.sample_id")
                .append(" WHERE vmware_object_id = ?) max_id")
                .append(" ON s.sample_id = max_id.sample_id")
                .toString();
    }
}
