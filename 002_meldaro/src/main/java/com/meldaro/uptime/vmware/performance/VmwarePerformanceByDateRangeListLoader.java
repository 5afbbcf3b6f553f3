/*
 * Loads the rows of one sample-child table that belong to a given VMware object within a time
 * window, each paired with its sample time. getSql joins the table named by tableDefinition to
 * vmware_perf_sample. bindVariables fills the three placeholders from vmwareId, start and end, so
 * the setters must run before the query does. buildResult turns each row into a typed object
 * through tableDefinition.populateObject.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.metadata.TableMetaData;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VmwarePerformanceByDateRangeListLoader<T extends VmwarePerformanceSampleChild> extends JdbcQuery<List<VmwarePerformanceWithTimestamp<T>>> {

	private long vmwareId;

	private final TableMetaData<T> tableDefinition;

	private Date start;

	private Date end;

	public VmwarePerformanceByDateRangeListLoader(TableMetaData<T> tableDefinition) {
		this.tableDefinition = tableDefinition;
	}

	@Override
	protected List<VmwarePerformanceWithTimestamp<T>> buildResult(ResultSet rs) throws SQLException {

		List<VmwarePerformanceWithTimestamp<T>> samples = new ArrayList<VmwarePerformanceWithTimestamp<T>>();

		// Rows arrive ordered by sample_time, so the list is in time order; a result with no rows
		// gives an empty list.
		while (rs.next()) {

			T performanceObject = createPerformanceObject(rs);

			Timestamp sampleTime = rs.getTimestamp("sample_time");

			VmwarePerformanceWithTimestamp<T> performanceWithSampletime = createSample(performanceObject, sampleTime);

			samples.add(performanceWithSampletime);
		}

		return samples;

	}

	private VmwarePerformanceWithTimestamp<T> createSample(T performanceObject, Timestamp sampleTime) {
		return new VmwarePerformanceWithTimestamp<T>(performanceObject, sampleTime);
	}

	private T createPerformanceObject(ResultSet rs) throws SQLException {
		return tableDefinition.populateObject(rs);
	}

	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		// The order must match the placeholders in getSql: object id, then inclusive start, then
		// exclusive end.
		stmt.setLong(1, vmwareId);
		stmt.setTimestamp(2, dateToTimestamp(start));
		stmt.setTimestamp(3, dateToTimestamp(end));
	}

	@Override
	public String getSql() {
		// The time filter is half-open, e.g. start 10:00 and end 11:00 keep a 10:00 row but not an
		// 11:00 one. Because the where clause tests sample columns, rows with no matching sample
		// are dropped despite the left join.
		return new StringBuilder()
				.append("select * from ").append(tableDefinition.getTableName()).append(" perfTable")
				.append(" left join ").append("vmware_perf_sample").append(" sample on sample.sample_id = perfTable.sample_id")
				.append(" where sample.vmware_object_id = ? and sample.sample_time >= ? and sample.sample_time < ? ")
				.append(" order by sample.sample_time")
				.toString();
	}

	public void setVmwareId(long vmwareId) {
		this.vmwareId = vmwareId;
	}

	public void setStart(Date start) {
		this.start = start;

	}

	public void setEnd(Date end) {
		this.end = end;
	}
}
