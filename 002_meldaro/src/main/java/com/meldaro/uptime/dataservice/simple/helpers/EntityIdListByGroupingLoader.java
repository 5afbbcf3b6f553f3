/*
 * Runs a caller-supplied SQL query with one bind parameter, the entity grouping id, and collects
 * the entity_id column of every row into a set. setQuery and setEntityGroupingId must both be
 * called before the query runs.
 */
package com.meldaro.uptime.dataservice.simple.helpers;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

public class EntityIdListByGroupingLoader extends JdbcQuery<Set<Long>> {
    private String query;
    private Long entityGroupingId;

    public void setQuery(String query) {
        this.query = query;
    }

    public void setEntityGroupingId(Long entityGroupingId) {
        this.entityGroupingId = entityGroupingId;
    }

    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // The Long is unboxed here, so a null grouping id throws NullPointerException.
        stmt.setLong(1, entityGroupingId);
    }

    protected Set<Long> buildResult(ResultSet resultSet) throws SQLException {
        Set<Long> result = new HashSet<Long>();
        while(resultSet.next()) {
            result.add(resultSet.getLong("entity_id"));
        }
        return result;
    }

    public String getSql() {
        return query;  
    }
}
