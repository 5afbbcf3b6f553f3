/*
 * Runs one query for the instances of a set of entity ids and turns each row into a
 * GlobalScanInstanceInfo. setEntities must be called before load, because getQuery writes the id
 * list into the SQL text.
 */
package com.meldaro.uptime.guisupport;

import com.meldaro.uptime.database.DatabaseWorker;
import com.meldaro.uptime.database.QueryDatabaseConnector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class GlobalScanInstanceInfoLoader implements DatabaseWorker<List<GlobalScanInstanceInfo>>{
	
	private String entities;

	public List<GlobalScanInstanceInfo> load() {
		QueryDatabaseConnector<List<GlobalScanInstanceInfo>> connector = new QueryDatabaseConnector<List<GlobalScanInstanceInfo>>();
		connector.setSql(getQuery());
		// Passes itself as the DatabaseWorker, so doWork is what reads the result set.
		return connector.executeWork(this);
	}
	
	public List<GlobalScanInstanceInfo> doWork(PreparedStatement stmt) throws SQLException {
		List<GlobalScanInstanceInfo> result = new ArrayList<GlobalScanInstanceInfo>();
		ResultSet rs = stmt.executeQuery();
		while(rs.next()){
			GlobalScanInstanceInfo info = new GlobalScanInstanceInfo();
			// Columns are read by the aliases given in getQuery; JDBC returns 0 for a null id and
			// false for a null flag.
			info.setInstanceId(rs.getLong("erdc_instance_id"));
			info.setHostId(rs.getLong("host_id"));
			info.setHidden(rs.getBoolean("hidden"));
			info.setStateString(rs.getString("status"));
			info.setAcknowledged(rs.getBoolean("acknowledged"));
			result.add(info);
		}
		return result;
	}
	
	public String getQuery() {
		// only digits and commas of the id list may reach the SQL text
		String idList = entities == null ? null : entities.replaceAll("[^0-9,]", "");
		// Only monitored instances on monitored entities are returned. The status and its
		// acknowledgement come from the retention row, and the hidden flag comes from the
		// instance's configuration.
		return "select i.erdc_instance_id, i.entity_id host_id, c.hidden, s.erdc_status_mnemonic status, s.acknowledged " +
				"from erdc_instance i " +
				"inner join erdc_status_retention s on i.erdc_status_retention_id = s.erdc_status_retention_id " +
				"inner join erdc_configuration c on i.configuration_id = c.id " +
				"inner join entity e on e.entity_id = i.entity_id " +
				"where i.monitored = 1 " +
				"and e.monitored = 1 " +
				"and e.entity_id in (" + idList + ")";
	}
	
	public void setEntities(String entities){
		this.entities = entities;
	}
}
