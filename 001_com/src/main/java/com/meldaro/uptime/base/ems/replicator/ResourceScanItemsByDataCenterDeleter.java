/*
 * Deletes each entity_performance_summary row whose entity belongs to a monitored replication
 * group of one data center, with the data center id bound as the only parameter.
 */
package com.meldaro.uptime.base.ems.replicator;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;

public class ResourceScanItemsByDataCenterDeleter extends JdbcExecutor<Boolean> {

	private Long dataCenterId;
	
	@Override
	public Boolean doWork(PreparedStatement stmt) throws Exception {
		// setDataCenterId must be called first, because a null Long unboxed by setLong throws.
		stmt.setLong(1, dataCenterId);
		return stmt.execute();
	}

	@Override
	public String getSql() {
		return "DELETE FROM entity_performance_summary WHERE entity_id in ( SELECT e.entity_id FROM entity e LEFT JOIN replication_group rg ON e.replication_group_id = rg.id WHERE rg.monitored = 1 and rg.data_center_id = ?)";
	}

	public void setDataCenterId(Long dataCenterId) {
		this.dataCenterId = dataCenterId;
	}
	
}
