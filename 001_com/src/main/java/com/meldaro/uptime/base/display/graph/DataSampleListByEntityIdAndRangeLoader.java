/*
 * Loads the DataSample rows of one host whose sample time falls in [start, end), in time order.
 * The inherited loader, built with DataSampleMetaData, creates each object. populateObject then
 * runs a DataSamplePopulator on it, using the session saved by setConnectorFromSession. The entity
 * id, start, end and session must all be set before a load, because setParameters and
 * populateObject read them.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.erdc.performance.statistics.DataSampleMetaData;
import com.meldaro.uptime.erdc.performance.statistics.DataSamplePopulator;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;

public class DataSampleListByEntityIdAndRangeLoader extends
		InstanceListLoader<DataSample> {

	private Long entityId;
	private Session session;
	
	public DataSampleListByEntityIdAndRangeLoader() {
		super(new DataSampleMetaData());
	}

	private Calendar start;
	private Calendar end;

	@Override
	protected DataSample populateObject(ResultSet resultSet)
			throws SQLException {
		DataSample dataSample = super.populateObject(resultSet);
		DataSamplePopulator populator = new DataSamplePopulator();
		populator.setSession(this.session);
		populator.populate(dataSample);
		return dataSample;
	}

	@Override
	protected void setParameters(PreparedStatement queryStatement)
			throws SQLException {
		// entityId is a Long unboxed here, so a load without setEntityId throws
		// NullPointerException.
		queryStatement.setLong(1, entityId);
		Timestamp startTime = this.calendarToTimestamp(start);
		Timestamp endTime = this.calendarToTimestamp(end);
		queryStatement.setTimestamp(2, startTime);
		queryStatement.setTimestamp(3, endTime);
	}

	@Override
	protected String getWhereClause() {
		// The three placeholders match the binding order in setParameters: host id, inclusive
		// start, exclusive end.
		return "where uptimehost_id = ? and sample_time >= ? and sample_time < ? ";
	}

	@Override
	protected String getOrderByClause() {
		return "order by sample_time";
	}

	/**
	 * @param end
	 *            the end to set
	 */
	public void setEnd(Calendar end) {
		this.end = end;
	}

	/**
	 * @param entityId
	 *            the entityId to set
	 */
	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}

	/**
	 * @param start
	 *            the start to set
	 */
	public void setStart(Calendar start) {
		this.start = start;
	}

	@Override
	public void setConnectorFromSession(Session session) {
		// The session is stored before delegating, so each populator made in populateObject gets
		// the same session the connector came from.
		this.session = session;
		super.setConnectorFromSession(session);
	}

}
