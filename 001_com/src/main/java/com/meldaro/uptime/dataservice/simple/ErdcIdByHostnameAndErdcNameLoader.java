/*
 * Looks up one monitor instance id by host name and monitor name, using a parameterized join of
 * the entity and erdc_instance tables.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class ErdcIdByHostnameAndErdcNameLoader extends JdbcExecutor<Long> {
	private String hostname;
	private String erdcName;
	
	public Long doWork(PreparedStatement stmt) throws Exception {
		// Stays null when no row matches. When several rows match, only the first row's id is
		// returned.
		Long id = null;
		// Parameters follow the order of the SQL placeholders, host name first and then monitor
		// name.
		stmt.setString(1, this.hostname);
		stmt.setString(2, this.erdcName);
		ResultSet rs = stmt.executeQuery();
		if(rs.next()) {
			id = rs.getLong("erdcId");
		}
		
		return id;
	}
	
	public String getSql() {
		String sql = "select ei.erdc_instance_id erdcId from entity e, erdc_instance ei where e.name = ? and ei.name = ? and e.entity_id = ei.entity_id";
		return sql;
	}
	
	public void setHostname(String hostname) {
		this.hostname = hostname;
	}
	
	public void setErdcName(String erdcName) {
		this.erdcName = erdcName;
	}
}
