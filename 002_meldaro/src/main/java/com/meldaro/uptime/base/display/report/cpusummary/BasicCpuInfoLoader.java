/*
 * Loads CPU count, summed clock speed and architecture for one host's current configuration.
 * setEntityId supplies the only bind value, getSql joins the CPU rows to that host's current
 * configuration, and buildResult turns the first row into an EntityCPUUtilizationInfo.
 */
package com.meldaro.uptime.base.display.report.cpusummary;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class BasicCpuInfoLoader extends JdbcQuery<EntityCPUUtilizationInfo> {
	private Long entityId;

	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}

	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		// entityId must be set first, because a null Long fails here when it is unboxed.
		stmt.setLong(1, entityId);
	}

	@Override
	protected EntityCPUUtilizationInfo buildResult(ResultSet resultSet) throws SQLException {
		// No rows means the host has no current CPU configuration, so the result is null.
		if (!resultSet.next())
			return null;
		EntityCPUUtilizationInfo info = new EntityCPUUtilizationInfo();
		info.setCpuCount(resultSet.getInt("cpuCount"));
		info.setMegaHertz(resultSet.getInt("megaHertz"));
		info.setArchitecture(resultSet.getString("arch"));
		return info;
	}

	@Override
	public String getSql() {
		// Grouping by arch gives one row per architecture, and buildResult reads only the first;
		// with no ORDER BY, the database decides which row comes first.
		return "Select count(*) cpuCount, sum(mhz) megaHertz, arch from entity_configuration_cpu cpu " +
				"inner join entity_configuration_current cur on cur.configuration_id = cpu.entity_configuration_id " +
				"inner join entity_configuration config on config.entity_configuration_id = cur.configuration_id " +
				"where cur.host_id = ? " +
				"group by arch"; 
	}

}
