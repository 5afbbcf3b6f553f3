/*
 * Looks up the memsize of the configuration currently linked to a host, by joining
 * entity_configuration to entity_configuration_current on the configuration id.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class MemorySizeByHostLoader extends JdbcQuery<Long> {

	@Override
	public String getSql() {
		return "select memsize from entity_configuration conf inner join entity_configuration_current cur on "+ 
			"conf.entity_configuration_id = cur.configuration_id "+
			"where cur.host_id = ?";
	}
	
	private Long hostId;
	
	public void setHostId(Long hostId) {
		this.hostId = hostId;
	}

	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		// setHostId must be called before the query runs, since the id is bound here.
		stmt.setLong(1,hostId);
	}

	@Override
	protected Long buildResult(ResultSet rs) throws SQLException {
		// Only the first row is read; no row gives null, and a SQL NULL memsize gives 0 from
		// getLong.
		if(rs.next()) {
			return rs.getLong(1);
		}
		return null;
	}

}
