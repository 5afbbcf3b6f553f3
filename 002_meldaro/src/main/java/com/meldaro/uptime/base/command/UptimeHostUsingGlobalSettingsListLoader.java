/*
 * Query that returns the ids of entities whose request configuration sets a chosen global-settings
 * parameter to the string 'true'. setConnectionType must be called before the query runs.
 * bindVariables then puts that type's parameter name into the single placeholder, and buildResult
 * collects the first column of each row.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

public class UptimeHostUsingGlobalSettingsListLoader extends JdbcQuery<Set<Long>> {
	/**
	 * Each constant carries the erdc_parameter name looked up for that connection type.
	 */
	public enum PerformanceConnectionType {
		Agent("use-global-agent-settings"), Wmi("use-global-wmi-credentials"), Snmp("use_global_snmp_credentials");

		private final String globalSettingsParamName;
		
		PerformanceConnectionType(String globalSettingsParamName) {
			this.globalSettingsParamName = globalSettingsParamName;
		}
		
		public String getGlobalSettingsParamName() {
			return globalSettingsParamName;
		}
	}

	/**
	 * Read by bindVariables, so it must be set before execution.
	 */
	private PerformanceConnectionType connectionType;
	
	@Override
	public String getSql() {
		// One placeholder, bound to the parameter name. The filter also requires the request value
		// to equal the string 'true'.
		return "SELECT e.entity_id " +
				"FROM entity e " +
				" LEFT JOIN erdc_instance ei ON e.entity_id = ei.entity_id " +
				" LEFT JOIN erdc_request_parameter r ON r.configuration_id = ei.configuration_id " +
				" LEFT JOIN erdc_parameter p ON r.erdc_parameter_id = p.erdc_parameter_id " +
				"WHERE p.name = ? AND r.value = 'true'";
	}

	public void setConnectionType(PerformanceConnectionType connectionType) {
		this.connectionType = connectionType;
	}

	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		stmt.setString(1, connectionType.getGlobalSettingsParamName());
	}

	@Override
	protected Set<Long> buildResult(ResultSet rs) throws SQLException {
		// A HashSet, so an entity that matches through several rows appears only once.
		Set<Long> entityIds = new HashSet<Long>();
		while(rs.next()) {
			entityIds.add(rs.getLong(1));
		}
		return entityIds;
	}
}
