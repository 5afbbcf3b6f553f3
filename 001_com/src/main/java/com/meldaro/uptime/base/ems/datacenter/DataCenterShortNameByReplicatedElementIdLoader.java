/*
 * Looks up the short name of the data center that owns a replicated element. The query follows the
 * element's entity row to its replication group and on to that group's data center details.
 */
package com.meldaro.uptime.base.ems.datacenter;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class DataCenterShortNameByReplicatedElementIdLoader extends JdbcExecutor<String> {

	private Long replicatedElementId;

	@Override
	public String doWork(PreparedStatement stmt) throws Exception {
		// The id must be set first; unboxing a null id throws NullPointerException.
		stmt.setLong(1, replicatedElementId);
		ResultSet rs = stmt.executeQuery();
		if (rs.next()) {
			return rs.getString(1);
		}
		// Null when no row matches. A NULL short_name also comes back as null, because getString
		// returns null for SQL NULL.
		return null;
	}

	@Override
	public String getSql() {
		return "select short_name  from data_center_details details "
		+ "left join replication_group rg on rg.data_center_id = details.entity_id "
		+ "left join entity e on e.replication_group_id = rg.id "
		+ "where e.entity_id = ?";
	}

	public void setReplicatedElementId(Long replicatedElementId) {
		this.replicatedElementId = replicatedElementId;
	}

}
