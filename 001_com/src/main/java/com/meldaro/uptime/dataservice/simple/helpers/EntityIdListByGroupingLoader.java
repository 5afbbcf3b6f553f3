/*
 * Runs a query whose only parameter is a grouping id and collects the entity_id column of every
 * row into a list of longs. Subclasses supply the SQL through setQuery, and getSql hands it to the
 * executor.
 */
package com.meldaro.uptime.dataservice.simple.helpers;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class EntityIdListByGroupingLoader extends JdbcExecutor<List<Long>> {

    private String query;
    private Long entityGroupingId;

    @SuppressWarnings("unchecked")
    public List<Long> load() {
        return (List) this.execute();
    }

    private String getQuery() {
        return this.query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setEntityGroupingId(Long entityGroupingId) {
        this.entityGroupingId = entityGroupingId;
    }

    @Override
    public List<Long> doWork(PreparedStatement stmt) throws Exception {
        List<Long> result = new ArrayList<Long>();
        // The id is unboxed here, so setEntityGroupingId must be called with a non-null value
        // before load.
        stmt.setLong(1, entityGroupingId);
        ResultSet rs = stmt.executeQuery();
        while (rs.next()) {
            result.add(rs.getLong("entity_id"));
        }
        stmt.close();
        return result;
    }

    @Override
    public String getSql() {
        return this.getQuery();
    }
}
