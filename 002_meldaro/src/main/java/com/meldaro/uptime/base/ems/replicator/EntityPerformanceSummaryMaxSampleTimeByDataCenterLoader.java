/*
 * Finds the latest entity_performance_summary sample time among entities of monitored replication
 * groups in one data center. setUseRemoteTable chooses between the local table and the data
 * center's remote table. For the remote table, the entity column, the table name and the time zone
 * of the result are all rewritten through DataCenterDetails.
 */
package com.meldaro.uptime.base.ems.replicator;

import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class EntityPerformanceSummaryMaxSampleTimeByDataCenterLoader
		extends JdbcQuery<Timestamp> {

	private DataCenterDetails dataCenterDetails;
	private boolean useRemoteTable;

	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		// Fills the data_center_id placeholder inside the subquery with the data center's entity
		// id.
		stmt.setLong(1, dataCenterDetails.getEntityId());
	}

	@Override
	protected Timestamp buildResult(ResultSet rs) throws SQLException {
		// max returns a single row, and its value is SQL NULL when no samples match, so the result
		// may be null either way.
		if (rs.next()) {
			return rs.getTimestamp(1);
		}
		return null;
	}

	@Override
	public String getSql() {
		String  sql = new StringBuilder()
		.append("select ")
		.append(sampleTimeColumn())
		.append(" from ")
		.append(getTableName())
		.append(" where ")
		.append(entityColumn())
		.append(" in( ")
		.append("select e.entity_id from entity e")
		.append(" left join replication_group rg")
		.append(" on e.replication_group_id = rg.id")
		.append(" where rg.monitored = 1 and rg.data_center_id = ?)")
		.toString();
		return sql;
	}

	private String entityColumn() {
		String column = "entity_id";
		if (useRemoteTable) {
			// When reading the remote table, its entity ids are offset by the data center before
			// being compared with local entity ids.
			return dataCenterDetails.formulateOffset("entity_id");
		}
		return column;
	}

	private String sampleTimeColumn() {
		String columnName = "max(sampletime)";
		if (useRemoteTable) {
			// The remote max(sampletime) is converted to the EMS time zone so it can be compared
			// with local times.
			return dataCenterDetails.toEmsTimeZone(columnName);
		}
		return columnName;
	}

	private String getTableName() {
		String table = "entity_performance_summary";
		if (useRemoteTable) {
			return dataCenterDetails.getRemoteTable(table);
		}
		return table;
	}

	public void setDataCenterDetails(DataCenterDetails dataCenterDetails) {
		this.dataCenterDetails = dataCenterDetails;
	}
	
	public void setUseRemoteTable(boolean useRemoteTable) {
		this.useRemoteTable = useRemoteTable;
	}

}
