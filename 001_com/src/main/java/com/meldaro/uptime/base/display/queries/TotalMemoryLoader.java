/*
 * Fetches an entity's current memory size. load runs the query through a QueryDatabaseConnector
 * with this object as the worker. doWork binds the entity id and returns memsize from the first
 * row, or 0 when no row matches.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.database.DatabaseWorker;
import com.meldaro.uptime.database.QueryDatabaseConnector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class TotalMemoryLoader implements DatabaseWorker<Long> {
	/**
	 * Joins the entity to its current-configuration pointer, then to that configuration row, which
	 * holds memsize.
	 */
	private String query="select memsize from entity e " +
			"inner join entity_configuration_current curr on curr.host_id=e.entity_id " +
			"inner join entity_configuration conf on conf.entity_configuration_id = curr.configuration_id  where e.entity_id = ?";
	private Long entityId;
	
	public Long load(){
		QueryDatabaseConnector<Long> connector = new QueryDatabaseConnector<Long>();
		connector.setSql(query);
		return connector.executeWork(this);
	}

	public Long doWork(PreparedStatement stmt) throws SQLException {
		// setEntityId must be called before load; a null id would throw NullPointerException when
		// unboxed here.
		stmt.setLong(1, entityId);
		ResultSet rs = stmt.executeQuery();
		if ( rs.next() ) return rs.getLong("memsize");
		return 0L;
	}
	
	public void setEntityId(Long entityId){
		this.entityId=entityId;
	}
}
