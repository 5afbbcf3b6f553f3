/*
 * Finds the earliest and latest sample_time among samples that have rows in a given detail table,
 * restricted to a set of vmware object ids and a time window. getSql joins that detail table to
 * vmware_perf_sample on sample_id and takes MIN and MAX in one query. buildResult turns the single
 * result row into a Guava Range.
 */
package com.meldaro.uptime.vmware.performance;

import com.google.common.collect.Range;
import com.google.common.collect.Ranges;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.SqlHelper;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.vmware.performance.loader.VmwareSampleTimeSelector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;

public class VmwarePerformanceSampleRangeLoader<T extends VmwarePerformanceSampleChild> extends JdbcQuery<Range<Date>> {

    private final Collection<Long> vmwareObjectIds;
    private final TableMetaData<T> sampleDataTable;
    private final VmwareSampleTimeSelector timeSelector;

    public VmwarePerformanceSampleRangeLoader(final TableMetaData<T> sampleDataTable, final Collection<Long> vmwareObjectIds, final VmwareSampleTimeSelector timeSelector) {
        this.vmwareObjectIds = vmwareObjectIds;
        this.sampleDataTable = sampleDataTable;
        this.timeSelector = timeSelector;
    }

    @Override
    protected Range<Date> buildResult(final ResultSet rs) throws SQLException {
        // Returns null when the driver returns no row at all, as opposed to the empty range below.
        if(!rs.next()) return null;
        final Timestamp minTime = rs.getTimestamp("min_time");
        final Timestamp maxTime = rs.getTimestamp("max_time");
        // MIN and MAX over zero matching rows yield one row of NULLs, so a null here means nothing
        // matched.
        if(minTime == null || maxTime == null){
            // The half-open range from epoch to epoch contains nothing, so callers get an empty
            // range rather than null for "no samples".
            return Ranges.closedOpen(new Date(0), new Date(0));
        }
        // Closed at both ends so that both the oldest and the newest sample times fall inside the
        // range.
        return Ranges.closed(new Date(minTime.getTime()), new Date(maxTime.getTime()));
    }

    @Override
    public String getSql() {
        final VmwarePerformanceSampleTable samplesTable = new VmwarePerformanceSampleTable();
        // vmware_object_id is left unqualified and resolves against the sample table s, which has
        // that column.
        return "select MIN(s.sample_time) min_time, MAX(s.sample_time) max_time "
                + "from " + sampleDataTable.getTableName() + " d "
                + "inner join " + samplesTable.getTableName() + " s on d.sample_id = s.sample_id " +
                "where " + SqlHelper.getInClauseFor("vmware_object_id", vmwareObjectIds) + " and " + timeSelector.getTimeSql("s");

    }

    @Override
    protected void bindVariables(final PreparedStatement stmt) throws SQLException {
        // The selector's parameters are numbered from 1, so the in clause built in getSql must not
        // add placeholders ahead of them.
        timeSelector.bind(stmt, 1);
    }

}
