/*
 * Maps monitoring instance ids to their entity display names, limited to the given entities and to
 * one service class that each subclass names.
 */
package com.meldaro.uptime.base.display.report;

import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.SqlHelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class HostnameMapByServiceClassLoader extends JdbcQuery<Map<Long, String>> {

	private List<Long> entities;

	@Override
	public String getSql() {
		return  "select erdc_instance_id, e.display_name " + 
				"from erdc_instance i " + 
				"inner join entity e " + 
					"on i.entity_id = e.entity_id " +
				"inner join " +
					"(erdc_configuration c " +
					"inner join erdc_base b " + 
						"on c.erdc_base_id = b.erdc_base_id" + 
					") " + 
					"on i.configuration_id = c.id " + 
				"where " + SqlHelper.getInClauseFor("i.entity_id", entities) +
				" and b.class_to_run ='" + getServiceClassName() + "'";
	}
	
	@Override
	protected Map<Long, String> buildResult(ResultSet rs) throws SQLException {
		Map<Long, String> services = new HashMap<Long, String>();
		while (rs.next()) {
			// Keys are instance ids, not entity ids, so one entity with two matching instances
			// yields two entries with the same name.
			Long instanceId = rs.getLong("erdc_instance_id");
			String displayName = rs.getString("display_name");
			services.put(instanceId, displayName);
		}
		return services;
	}
	
	protected abstract String getServiceClassName();

	public void setEntities(List<Long> entities) {
		this.entities = entities;
	}
}
