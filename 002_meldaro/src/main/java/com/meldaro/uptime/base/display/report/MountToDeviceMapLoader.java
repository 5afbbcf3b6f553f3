/*
 * Maps each filesystem mount point of an entity's current configuration to its device name.
 */
package com.meldaro.uptime.base.display.report;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class MountToDeviceMapLoader extends JdbcQuery<Map<String, String>> {

	private Long entityId;
	
	@Override
	public String getSql() {
		return 
			"select fs.mount, fs.device " +
			"from entity_configuration_fs fs " +
			" left join entity_configuration_current on " +
			"    fs.entity_configuration_id = configuration_id " + 
			"where host_id = ?";
				
	}
	
	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		stmt.setLong(1, this.entityId);
	}
	
	

	@Override
	protected Map<String, String> buildResult(ResultSet rs) throws SQLException {
		Map<String, String> map = new HashMap<String, String>();
		while(rs.next()) {
			// A mount listed twice keeps the device from the last row read.
			map.put(rs.getString("mount"), rs.getString("device"));
		}
		return map;
	}
	
	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}
	
}
