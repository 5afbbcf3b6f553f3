/*
 * Loads the ids of the non-deleted datastores linked to one host system, returning them as a set.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

public class DatastoreIdsByHostSystemListLoader extends JdbcQuery<Set<Long>> {
	/**
	 * Primitive, so it is 0 if never set, and passing a null Long to the setter fails on unboxing.
	 */
	private long hostSystemId;
	
	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		stmt.setLong(1, hostSystemId);	
	}

	@Override
	protected Set<Long> buildResult(ResultSet rs) throws SQLException {
		// An empty set, never null, when the host has no datastores.
		Set<Long> result = new HashSet<Long>();
		
		while(rs.next()) {
			result.add(rs.getLong("vmware_object_id"));
		}

		return result;
	}
	
	@Override
	public String getSql() {
		return "SELECT vo.vmware_object_id FROM vmware_object vo " +
				" INNER JOIN vmware_config_host_datastore host_datastore ON host_datastore.datastore_id = vo.vmware_object_id " +
				"WHERE host_datastore.vmware_object_id = ? AND vo.status <> 'Deleted'";
	}
	
	public void setHostSystemId(Long hostSystemId) {
		this.hostSystemId = hostSystemId;
	}

}
