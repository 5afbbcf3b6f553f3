/*
 * Queries VMware performance samples for one object. It joins a per-metric data table to the
 * shared sample table, filters on the object id and a time window, and hands the rows to a
 * pluggable ResultBuilder that decides the shape of the result. setVmwareObjectId and
 * setTimeSelector must both be called before the query runs, because getSql and bindVariables use
 * their values.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceSampleTable;
import com.meldaro.uptime.vmware.performance.loader.VmwareSampleTimeSelector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class VmwarePerformanceSamplesChildLoader<T, U> extends JdbcQuery<U> {

    private final TableMetaData<T> sampleDataTable;
    private final ResultBuilder<T, U> resultBuilder;
    private VmwareSampleTimeSelector timeSelector;
    private Long vmwareObjectId;

    public VmwarePerformanceSamplesChildLoader(TableMetaData<T> sampleDataTable, ResultBuilder<T, U> resultBuilder) {
        this.sampleDataTable = sampleDataTable;
        this.resultBuilder = resultBuilder;
    }

    public VmwarePerformanceSamplesChildLoader(VmwarePerformanceChildConfiguration<T, U> configuration) {
        this.sampleDataTable = configuration.getSampleDataTable();
        this.resultBuilder = configuration.getResultBuilder();
    }

    @Override
    public String getSql() {
        VmwarePerformanceSampleTable samplesTable = new VmwarePerformanceSampleTable();
        // Alias d supplies all data columns and s adds sample_time; the time selector writes its
        // condition and ordering against alias s, so the alias passed to it must match the one in
        // the join.
        return "select s.sample_time, d.* from " + sampleDataTable.getTableName() + " d "
                + "inner join " + samplesTable.getTableName() + " s on d.sample_id = s.sample_id "
                + "where s.vmware_object_id = ? and " + timeSelector.getTimeSql("s") +
                timeSelector.getOrderBySql("s");
    }

    @Override
    protected U buildResult(ResultSet rs) throws SQLException {
        return resultBuilder.buildResult(rs, sampleDataTable);
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // Placeholder 1 is the object id; the time selector binds its own values from index 2,
        // matching their place after the id in the SQL.
        stmt.setLong(1, vmwareObjectId);
        timeSelector.bind(stmt, 2);
    }

    public void setVmwareObjectId(Long vmwareObjectId) {
        this.vmwareObjectId = vmwareObjectId;
    }

    public void setTimeSelector(VmwareSampleTimeSelector timeSelector) {
        this.timeSelector = timeSelector;
    }

    /**
     * Turns the joined rows into the loader's result; the builders in this package return all
     * rows, rows grouped by sample, or only the first row.
     */
    public interface ResultBuilder<T, U> {

        public U buildResult(ResultSet rs, TableMetaData<T> sampleDataTable)
                throws SQLException;
    }
}
