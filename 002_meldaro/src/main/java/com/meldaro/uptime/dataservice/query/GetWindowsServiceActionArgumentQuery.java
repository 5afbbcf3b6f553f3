/*
 * Builds a one-row result holding the stored arguments of the Windows service action, renamed to
 * the keys the screen reads. getResultSet runs an inline JDBC query for the argument name/value
 * pairs of action 3. The query can be narrowed to the action profile given by the "id" parameter.
 * It then copies each known name across under its GUI key. Names with no stored value leave their
 * key unset rather than set to null.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class GetWindowsServiceActionArgumentQuery extends SimpleDataServiceQuery {
	/**
	 * Fixed action id concatenated into the SQL, so rows for other actions are never read.
	 */
	private final static int WindowsFamilyActionId=3;

	@Override
	public String getName() {
		return "GET_WINDOWS_SERVICE_ACTION_ARGUMENTS";
	}

	@Override
	public DataServiceResultSet getResultSet() {
		Map<String,String> execute = getArgumentMap();
		BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
		// The single row must exist before populatePair writes into it.
		rs.makeNewRow();
		populatePair(execute, rs, "Windows Host:", "agent_host");
		populatePair(execute, rs, "up.time Agent Password:", "agent_password");
		populatePair(execute, rs, "use-ssl", "agent_use_ssl");
		populatePair(execute, rs, "Agent Port:", "agent_port");
		populatePair(execute, rs, "Windows Service:", "service_name");
		populatePair(execute, rs, "Action:", "service_action");
		populatePair(execute, rs, "connectionType", "connectiontype");
		populatePair(execute, rs, "wmi-host", "wmi_host");
		populatePair(execute, rs, "wmi-domain", "wmi_domain");
		populatePair(execute, rs, "wmi-username", "wmi_username");
		populatePair(execute, rs, "wmi-password", "wmi_password");
		return rs;
	}

	/**
	 * Copies one argument from its database name to its GUI key; for example, a stored "Agent
	 * Port:" of "1234" becomes agent_port=1234. Names absent from the map are skipped.
	 */
	private void populatePair(Map<String, String> execute,
			BasicDataServiceResultSet rs, String dbKey, String guiKey) {
		String value = execute.get(dbKey);
		if (value != null ) {
			rs.setValue(guiKey, value);
		}
	}

	private Map<String, String> getArgumentMap() {
		JdbcQuery<Map<String, String>> loader=new JdbcQuery<Map<String, String>>() {

			@Override
			protected void bindVariables(PreparedStatement stmt) throws SQLException {
				// getSql adds the placeholder under the same null check, so the bind and the ?
				// always appear together; with no id nothing is bound.
				if (getActionProfileId() != null) {
					stmt.setLong(1, getActionProfileId());
				}
			}

			@Override
			protected Map<String, String> buildResult(ResultSet rs)
					throws SQLException {
				HashMap<String, String> map = new HashMap<String, String>();
				// When no profile id narrows the rows, a name can appear more than once and keeps
				// whichever value is read last.
				while (rs.next()) {
					map.put(rs.getString("name"), rs.getString("value"));
				}
				return map;
			}

			@Override
			public String getSql() {
                String sql = "select a.name name, v.value value from action_argument_value v "+
					" left join action_argument a on v.action_argument_id = a.action_argument_id "+
					" where a.action_id = "+WindowsFamilyActionId;
				if (getActionProfileId() != null) {
					sql += " and v.action_profile_id = "+"?";
				}
				return sql;
			}
		};
		return loader.execute();
	}

	private Long getActionProfileId() {
		return parameters.getLong("id");
	}
}
