/*
 * Reads every configuration row of one entity, oldest first, and turns each memsize and sampletime
 * into a TotalMemorySample. getSql supplies the query text, and doWork binds the entity id,
 * collects the rows and wraps the list in a TotalMemoryLookup.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Loads the historical memory changes of an entity into a TotalMemoryLookup instance.
 */
public class TotalMemoryLookupLoader extends JdbcExecutor<TotalMemoryLookup> {
	private Long entityId;
	
	@Override
	public String getSql(){
		// The order by sampletime matters because TotalMemoryLookup keeps the last matching sample
		// it scans.
		return "select memsize,sampletime from entity e  " +
				"inner join entity_configuration conf on conf.entity_id = e.entity_id  where e.entity_id = ? order by sampletime";
	}

	public TotalMemoryLookup doWork(PreparedStatement stmt) throws SQLException {
		// entityId must be set first; a null value would throw NullPointerException when unboxed.
		stmt.setLong(1, entityId);
		ResultSet rs = stmt.executeQuery();
		List<TotalMemorySample> historicalMemory = new ArrayList<TotalMemorySample>();
		// The statement and result set are closed here even if reading a row fails.
		try {
			while ( rs.next() ) {
				Date sampleTime = rs.getTimestamp("sampletime");
				long memSize = rs.getLong("memsize");
				historicalMemory.add(new TotalMemorySample(memSize, sampleTime));
			}
		} finally {
			stmt.close();
			rs.close();
		}
		return new TotalMemoryLookup(historicalMemory);
	}
	
	public void setEntityId(Long entityId){
		this.entityId=entityId;
	}
}
