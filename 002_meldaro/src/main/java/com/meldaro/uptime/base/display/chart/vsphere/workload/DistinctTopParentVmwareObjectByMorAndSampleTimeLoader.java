/*
 * Runs one JDBC query that finds the distinct parent object ids recorded in sample rows of a given
 * child object type within a time window. The constructor turns the parent type into the sample
 * column that holds those ids. getSql builds the statement around that column, bindVariables fills
 * its placeholders, and buildResult collects the ids into a set.
 */
package com.meldaro.uptime.base.display.chart.vsphere.workload;

import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.performance.loader.VmwareSampleTimeSelector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

public class DistinctTopParentVmwareObjectByMorAndSampleTimeLoader extends JdbcQuery<Set<Long>> {

    private final ManagedObjectType childMorType;
    private final String parentColumnName;
    private final VmwareSampleTimeSelector timeSelector;

    public DistinctTopParentVmwareObjectByMorAndSampleTimeLoader(
            ManagedObjectType parentMorType,
            ManagedObjectType childMorType,
            VmwareSampleTimeSelector timeSelector) {
        this.childMorType = childMorType;
        // This name is concatenated into the SQL text rather than bound as a parameter.
        this.parentColumnName = VmwareSampleUtils.getSampleColumnName(parentMorType);
        this.timeSelector = timeSelector;
    }

    @Override
    protected Set<Long> buildResult(ResultSet rs) throws SQLException {
        Set<Long> result = new HashSet<Long>();
        while (rs.next()) {
            result.add(rs.getLong(1));
        }
        return result;
    }

    @Override
    public String getSql() {
        // The "is not null" filter keeps rows without a parent out of the result; without it,
        // getLong would read a SQL NULL as 0.
        return "select distinct " + parentColumnName +
                " from vmware_perf_sample where vmware_object_type=? and " +
                parentColumnName + " is not null and " + timeSelector.getTimeSql();
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // Placeholder 1 is the child type. The time selector's placeholders start at 2 because its
        // SQL is appended after the type condition.
        stmt.setString(1, childMorType.toString());
        timeSelector.bind(stmt, 2);
    }
}
