/*
 * Loads the distinct vmware_object_id values from vmware_perf_sample for one parent object and one
 * child object type, limited to the time window that a VmwareSampleTimeSelector describes. The
 * constructor resolves the parent type to its id column once. getSql splices that column and the
 * selector's time clause into the query. bindVariables fills parameters 1 and 2 and hands position
 * 3 onward to the selector, and buildResult collects the first column of each row.
 */
package com.meldaro.uptime.base.display.chart.vsphere.workload;

import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.performance.loader.VmwareSampleTimeSelector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DistinctVmwareObjectIdByMorAndSampleTimeLoader extends JdbcQuery<List<Long>> {

    private final String parentColumnName;
    private final Long parentId;
    private final ManagedObjectType childMorType;
    private final VmwareSampleTimeSelector timeSelector;

    public DistinctVmwareObjectIdByMorAndSampleTimeLoader(ManagedObjectType parentMorType, Long parentId,
            ManagedObjectType childMorType, VmwareSampleTimeSelector timeSelector) {
        // Column names cannot be bound as parameters, so the resolved name is concatenated into
        // the SQL text instead.
        this.parentColumnName = VmwareSampleUtils.getSampleColumnName(parentMorType);
        this.parentId = parentId;
        this.childMorType = childMorType;
        this.timeSelector = timeSelector;
    }

    @Override
    protected List<Long> buildResult(ResultSet rs) throws SQLException {
        List<Long> result = new ArrayList<Long>();
        while (rs.next()) {
            result.add(rs.getLong(1));
        }
        return result;
    }

    @Override
    public String getSql() {
        return "select distinct vmware_object_id from vmware_perf_sample where " + parentColumnName + "=? and vmware_object_type=? and "
                + timeSelector.getTimeSql();
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // Parameter order follows the placeholders in getSql: parent id, then child type name,
        // then the selector's own placeholders from position 3. The time clause must therefore
        // stay last in the SQL. parentId must not be null, because setLong unboxes it.
        stmt.setLong(1, parentId);
        stmt.setString(2, childMorType.toString());
        timeSelector.bind(stmt, 3);
    }

}
