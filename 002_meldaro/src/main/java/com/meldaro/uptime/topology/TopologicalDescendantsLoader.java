/*
 * Loads the ids of every entity listed under one ancestor in the flattened topology table,
 * returning them as a set.
 */
package com.meldaro.uptime.topology;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

/**
 * <<objective>>:<br/>
 * load a set of entityIds representing the descendants of an entityId
 * 
 */
public class TopologicalDescendantsLoader extends JdbcQuery<Set<Long>> {
	
	private Long entityId;
	
    @Override
    protected Set<Long> buildResult(ResultSet rs) throws SQLException {
        // Rows are gathered into a set, so repeated child ids collapse to one entry and no
        // matching rows give an empty set.
        Set<Long> result = new HashSet<Long>();
        while (rs.next()) {
            result.add(rs.getLong("child_entity_id"));
        }
        return result;
    }

    @Override
    public String getSql() {
        return "select child_entity_id from flattened_topology"
        		+ " where ancestor_entity_id = ?";
    }
    
    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, entityId);
    }

	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}

}
