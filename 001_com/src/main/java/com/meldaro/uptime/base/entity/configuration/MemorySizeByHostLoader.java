/*
 * Looks up the memory size stored for the configuration that is current for one host, using a
 * single parameterised join query. load builds a query connector, reuses the session's connection
 * when a session is given, and passes this object to the connector as the worker, which calls
 * doWork with the prepared statement. setHostId must be called first, because a null hostId fails
 * when it is unboxed for setLong.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.DatabaseWorker;
import com.meldaro.uptime.database.QueryDatabaseConnector;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class MemorySizeByHostLoader implements DatabaseWorker<Long> {
    
    private Long hostId;
    private String query = "select memsize from entity_configuration conf " +
            "inner join entity_configuration_current cur " +
            "on conf.entity_configuration_id = cur.configuration_id " +
            "where cur.host_id = ?";
    
    public Long load(Session session) {
        QueryDatabaseConnector connector = new QueryDatabaseConnector<>();
        if(session != null) {
            connector.setSharedConnection(session.connection());
        }
        connector.setSql(query);
        return (Long)connector.executeWork(this);
    }
    
    public void setHostId(Long hostId) {
        this.hostId = hostId;
    }

    @Override
    public Long doWork(PreparedStatement stmt) throws SQLException {
        Long result = null;
        stmt.setLong(1, hostId);
        ResultSet rs = stmt.executeQuery();
        // Only the first row is read. No matching row returns null, and a NULL memsize comes back
        // as 0, since JDBC getLong maps SQL NULL to 0.
        if(rs.next()) {
            result = rs.getLong(1);
        }
        return result;
    }
}
