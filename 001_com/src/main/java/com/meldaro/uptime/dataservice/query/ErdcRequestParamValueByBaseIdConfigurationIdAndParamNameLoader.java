/*
 * Reads the stored value of one erdc request parameter for a configuration. The parameter is found
 * by its name within a base through a subquery. The first matching value is returned, or null when
 * there is none.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class ErdcRequestParamValueByBaseIdConfigurationIdAndParamNameLoader extends JdbcExecutor<String> {

	private String paramName;
	private Long configurationId;
	private Long baseId;

	@Override
	public String doWork(PreparedStatement stmt) throws Exception {
		// The bind order of configuration id, base id and name follows the placeholders in getSql.
		// Both ids must be non-null, because setLong unboxes them.
		stmt.setLong(1, configurationId);
		stmt.setLong(2, baseId);
		stmt.setString(3, paramName);
		ResultSet resultSet = stmt.executeQuery();
		if (resultSet.next()) {
			return resultSet.getString("value");
		}
		return null;
	}

	@Override
	public String getSql() {
		// The scalar subquery must yield at most one parameter id for the given base and name,
		// since an equality against several rows is rejected by the database.
		return "select value from erdc_request_parameter "
				+ "where configuration_id = ? and erdc_parameter_id = "
				+ "(select erdc_parameter_id                          "
				+ "from erdc_parameter                          "
				+ "where erdc_base_id = ? and name = ?)";
	}

	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

	public void setConfigurationId(Long configurationId) {
		this.configurationId = configurationId;
	}

	public void setBaseId(Long baseId) {
		this.baseId = baseId;
	}

}
