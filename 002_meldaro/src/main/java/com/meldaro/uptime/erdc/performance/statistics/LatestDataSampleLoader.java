/*
 * Loads the single LatestDataSample row for one host, using the table metadata from
 * EntityLatestDataSampleTable and a host_id filter. setHostId must be called before the load runs.
 */
package com.meldaro.uptime.erdc.performance.statistics;

import com.meldaro.uptime.base.entity.EntityLatestDataSampleTable;
import com.meldaro.uptime.base.entity.LatestDataSample;
import com.meldaro.uptime.database.InstanceLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class LatestDataSampleLoader extends InstanceLoader<LatestDataSample> {

	private Long hostId;

	public LatestDataSampleLoader() {
		super(new EntityLatestDataSampleTable());
	}

	@Override
	protected String getWhereClause() {
		return "where host_id = ?";
	}

	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		// Unboxes hostId into the first placeholder of the where clause. A null hostId therefore
		// throws NullPointerException here.
		stmt.setLong(1, hostId);
	}

	public void setHostId(Long hostId) {
		this.hostId = hostId;
	}

}
