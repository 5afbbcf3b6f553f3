/*
 * Counts monitored, non-hidden ERDC instances per status mnemonic for the replication groups whose
 * defining column equals the given id. Application and SLA entities are left out of the main
 * query. SlaAndApplicationHostStatusByContainingColumnLoader then counts their host-check statuses
 * for the same column and id, and those counts are added into the same map. Subclasses choose the
 * column and the id.
 */
package com.meldaro.uptime.base.ems.globalscan;

import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class AbstractStatusMapByDefiningIdLoader extends
		JdbcQuery<Map<String, Integer>> {

	protected abstract Long getDefiningId();
	/**
	 * The column name is pasted straight into both queries' SQL, so it must name a column of
	 * replication_group.
	 */
	protected abstract String getDefiningColumn();
	

	
	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		stmt.setLong(1, getDefiningId());
	}



	@Override
	protected Map<String, Integer> buildResult(ResultSet rs)
			throws SQLException {
		Map<String, Integer> statusMap = new HashMap<String, Integer>();
		while (rs.next()) {
			statusMap.put(rs.getString(1),
					  	  rs.getInt(2));
		}
		// The merge happens after the main rows are read, so each status key ends up with the sum
		// from both queries.
		addInStatusesForSlasAndApplications(statusMap);
		return statusMap;
	}
	
	/**
	 * Adds the per-status counts from the second query onto the existing ones and starts statuses
	 * that were missing at zero. For example, OK=3 here and OK=2, WARN=1 there give OK=5, WARN=1.
	 */
	private void addInStatusesForSlasAndApplications(Map<String, Integer> statusMap) {
		SlaAndApplicationHostStatusByContainingColumnLoader loader = new SlaAndApplicationHostStatusByContainingColumnLoader();
		loader.setDefiningColumn(getDefiningColumn());
		loader.setDefiningId(getDefiningId());
		Map<String, Integer> appSlaStatusMap = loader.execute();
		Set<Map.Entry<String, Integer>> entries = appSlaStatusMap.entrySet();
		for (Map.Entry<String, Integer> entry : entries) {
			String appSlaStatus = entry.getKey();
			Integer storedCount = statusMap.get(appSlaStatus);
			if (storedCount == null) {
				storedCount = 0;
			}
			storedCount += entry.getValue();
			statusMap.put(appSlaStatus, storedCount);
		}
	}



	@Override
	public String getSql() {
		return "select status.erdc_status_mnemonic, count(*) "
				+ " from erdc_instance ei "
				+ " left join erdc_configuration conf"
				+ "		on ei.configuration_id = conf.id"
				+ " left join entity e "
				+ "		on ei.entity_id = e.entity_id "
				+ " left join replication_group rg "
				+ " 	on e.replication_group_id = rg.id "
				+ " left join erdc_status_retention status "
				+ " 	on ei.erdc_status_retention_id = status.erdc_status_retention_id "
				+ " where ei.monitored = 1 and conf.hidden = 0 and rg."+getDefiningColumn()+" = ?   "
				+ " and (e.ENTITY_TYPE_ID <> " + EntityTypes.SystemType.Application.id + 
				" AND e.ENTITY_TYPE_ID <> " + EntityTypes.SystemType.ServiceLevelAgreement.id + ")" + 
				" group by status.erdc_status_mnemonic ";
	}

}
