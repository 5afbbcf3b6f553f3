/*
 * Loads the current status of monitored ERDC instances on the hosts of one entity view, returning
 * one ErdcCurrentStateInfo per row with instance id, status mnemonic, entity id and acknowledged
 * flag. setViewId must be called before execution.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.guisupport.ErdcCurrentStateInfo;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class MonitoredErdcsByViewLoader extends JdbcQuery<Collection<ErdcCurrentStateInfo>> {

	private Long viewId;

	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		// setLong takes a primitive, so the boxed viewId is unboxed here and must not be null.
		stmt.setLong(1, viewId);
	}

	@Override
	protected Collection<ErdcCurrentStateInfo> buildResult(ResultSet rs) throws SQLException {
		Collection<ErdcCurrentStateInfo> statusInfo = new ArrayList<ErdcCurrentStateInfo>();
		
		// When no rows match, the result is an empty list, not null.
		while (rs.next()) {
			statusInfo.add(createInfo(rs));
		}
		
		return statusInfo;
	}

	private ErdcCurrentStateInfo createInfo(ResultSet rs) throws SQLException {
		ErdcCurrentStateInfo info = new ErdcCurrentStateInfo();
		info.erdcId = rs.getLong("erdc_id");
		info.state = rs.getString("erdc_status_mnemonic");
		info.entityId = rs.getLong("entity_id");
		// With no joined status row, the mnemonic is null and getBoolean reads the NULL
		// acknowledged value as false.
		info.acknowledged = rs.getBoolean("acknowledged");
		return info;
	}

	@Override
	public String getSql() {
		// The WHERE filters on ei, e and eb columns drop rows where those left joins found
		// nothing, so only the status join can leave columns empty. performance_type = 0 keeps
		// only bases of that type.
		return
			"select ei.erdc_instance_id erdc_id, status.erdc_status_mnemonic, " +
				"status.acknowledged, ei.entity_id from entity_view_entity ve " +
			" left join erdc_instance ei on ei.entity_id = ve.host_id " +
			" left join entity e on ei.entity_id = e.entity_id " +				
			"left join erdc_status_retention status on ei.erdc_status_retention_id = status.erdc_status_retention_id " +
			"left join erdc_configuration ec on ec.id = ei.configuration_id " +
			"left join erdc_base eb on eb.erdc_base_id = ec.erdc_base_id " +
				"where entity_view_id = ? and ei.monitored = 1 " +
					"and e.monitored = 1 " +
					"and eb.performance_type = 0";
	}
	
	public void setViewId(Long viewId) {
		this.viewId = viewId;
	}

}
