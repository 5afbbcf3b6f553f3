/*
 * Loads the LatestDataSample row for one host by adding a one-placeholder where clause to
 * InstanceLoader's query and binding hostId to it.
 */
package com.meldaro.uptime.erdc.performance.statistics;

import com.meldaro.uptime.base.entity.LatestDataSample;
import com.meldaro.uptime.base.entity.LatestDataSampleMetaData;
import com.meldaro.uptime.database.InstanceLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class LatestDataSampleLoader extends InstanceLoader<LatestDataSample> {
	private Long hostId;

	public LatestDataSampleLoader() {
		super(new LatestDataSampleMetaData());
	}

	@Override
	protected String getWhereClause() {
		return "where host_id = ?";
	}

	@Override
	protected void setParameters(final PreparedStatement stmt) throws SQLException {
		// setLong takes a primitive long, so a null hostId is unboxed here and throws
		// NullPointerException; setHostId must be called first.
		stmt.setLong(1, hostId);
	}

	public void setHostId(final Long hostId) {
		this.hostId = hostId;
	}
}
