/*
 * Returns the file systems in an entity's current configuration, each matched by mount point to
 * the space figures from that entity's latest data sample, ordered by mount point.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Retrieves capacity Information based on entity ID
 */
public class GetCapacitiesQuery extends Query  {

	public String getSql() {
		// 2 parameters, both the entity ID
		String query = "SELECT fs.mount as mount_point, fs.*, fscap.* FROM (SELECT fs.mount, fs.device FROM entity_configuration_fs fs " +
		    "WHERE entity_configuration_id in (SELECT configuration_id from entity_configuration_current where host_id = ? ) ) fs "+
		    "left join (SELECT fscap.mount_point as mount, fscap.total_size, fscap.space_used, fscap.space_avail, fscap.percent_used, fscap.filesystem from performance_fscap " +
		    "fscap WHERE fscap.sample_id = (SELECT sample_id from entity_latest_data_sample latest where latest.host_id = ?)) fscap ON fs.mount = fscap.mount ORDER BY mount_point";
		return query;
	}

	@Override
	public void setParametersInStatement(PreparedStatement statement) throws SQLException {
		String entityId = parameters.get("entityid");
		// The first binding selects the current configuration and the second selects the latest
		// sample. A null entityid matches no rows in either.
		statement.setString(1, entityId);
		statement.setString(2, entityId);
	}
	
	@Override
	public String getName() {
		return "GET_CAPACITIES";
	}

}
