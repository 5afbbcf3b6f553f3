/*
 * Reads the ancestor entity ids of one entity from flattened_topology. load passes this object to
 * a QueryDatabaseConnector as its worker, and the connector calls doWork with the prepared
 * statement. When a session is given, its connection is shared with the connector. Call
 * setEntityId before load.
 */
package com.meldaro.uptime.topology;

import com.meldaro.uptime.database.DatabaseWorker;
import com.meldaro.uptime.database.QueryDatabaseConnector;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FlattenedTopologyByEntityLoader implements DatabaseWorker<List<Long>> {
    private String query = "select ancestor_entity_id from flattened_topology where child_entity_id = ?";
    private Long entityId;

    public List<Long> load(Session session) {
        QueryDatabaseConnector<List<Long>> qc = new QueryDatabaseConnector<List<Long>>();
        qc.setSql(query);
        if (session != null) {
            qc.setSharedConnection(session.connection());
        }
        return qc.executeWork(this);
    }

    public List<Long> doWork(PreparedStatement ps) throws SQLException {
        // entityId is unboxed here, so a null id throws NullPointerException.
        ps.setLong(1, entityId);
        List<Long> flattenedTopologyByEntity = new ArrayList<Long>();
        ResultSet rs = ps.executeQuery();
        while (rs.next()) {
            // Ids are added in result-set order, and a query with no rows gives an empty list.
            flattenedTopologyByEntity.add(rs.getLong("ancestor_entity_id"));
        }
        return flattenedTopologyByEntity;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }
}
