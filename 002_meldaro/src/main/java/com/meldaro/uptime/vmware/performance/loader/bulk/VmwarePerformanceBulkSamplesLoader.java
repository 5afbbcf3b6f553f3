/*
 * Builds and runs one SQL query that joins a sample-data table to the common sample table. It
 * fetches the rows for a set of object ids inside a time window and hands the whole ResultSet to a
 * pluggable ResultBuilder. The SQL text is assembled from four parts: the column selector, the
 * table metadata, the id in-clause and the time selector. setVmwareObjectIds must be called before
 * getSql runs. Only the time selector binds parameter values.
 */
package com.meldaro.uptime.vmware.performance.loader.bulk;

import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.SqlHelper;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceSampleChild;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceSampleTable;
import com.meldaro.uptime.vmware.performance.loader.ColumnSelector;
import com.meldaro.uptime.vmware.performance.loader.VmwareSampleTimeSelector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class VmwarePerformanceBulkSamplesLoader<T extends VmwarePerformanceSampleChild, U> extends JdbcQuery<U> {
	private final TableMetaData<T> sampleDataTable;
	private final ResultBuilder<T, U> resultBuilder;
	private final ColumnSelector columnSelector;
	private final VmwareSampleTimeSelector timeSelector;
	/**
	 * Null until setVmwareObjectIds is called; getSql reads it each time it builds the in-clause.
	 */
	private Collection<Long> vmwareObjectIds;

	public VmwarePerformanceBulkSamplesLoader(TableMetaData<T> sampleDataTable, ResultBuilder<T, U> resultBuilder, ColumnSelector columnSelector, VmwareSampleTimeSelector timeSelector) {
		this.sampleDataTable = sampleDataTable;
		this.resultBuilder = resultBuilder;
		this.columnSelector = columnSelector;
		this.timeSelector = timeSelector;		
	}

	@Override
	protected U buildResult(ResultSet rs) throws SQLException {
		return resultBuilder.buildResult(rs);
	}

	@Override
	public String getSql() {
		// Supplies only the table name for the join alias "s"; the data table is aliased "d" and
		// joined on sample_id.
		VmwarePerformanceSampleTable samplesTable = new VmwarePerformanceSampleTable();
		return "select s.vmware_object_id, s.sample_time, " +
			columnSelector.getSql("d") +
			" from " +
			sampleDataTable.getTableName() + " d inner join " + samplesTable.getTableName() + " s on d.sample_id = s.sample_id " +
			"where " +
			SqlHelper.getInClauseFor("s.vmware_object_id", vmwareObjectIds) +
			" and " +
			timeSelector.getTimeSql("s") +
			timeSelector.getOrderBySql("s");
	}

	public void setVmwareObjectIds(Collection<Long> vmwareObjectIds) {
		this.vmwareObjectIds = vmwareObjectIds;
	}

	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		// Binding starts at index 1, so the time selector's placeholders are the first ones the
		// statement binds.
		timeSelector.bind(stmt, 1);
	}

	/**
	 * Receives the full ResultSet, ordered by the time selector's order-by clause, and turns it
	 * into one result of type U.
	 */
	public interface ResultBuilder<T, U> {
		U buildResult(ResultSet rs) throws SQLException;
	}
}
