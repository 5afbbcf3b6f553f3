/*
 * Loads one host's basic record by its id and returns null when no row matches. It runs a single
 * query that left-joins the host's current configuration, copies the columns into a HostBasicInfo,
 * then fetches the host's status through a HostStatusLoader on the same connection. The caller
 * must call setId before execution. getWhereClause and bindStatment are protected hooks that a
 * subclass can override together to select by another key.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.entity.HostStatusLoader;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class UptimeHostBasicInfoLoader extends JdbcExecutor<HostBasicInfo> {

    /**
     * Bound as the only query parameter; a null id throws NullPointerException when it is unboxed
     * in bindStatment.
     */
    private Long id;

    @Override
    public String getSql() {
        return "SELECT entity.entity_id, name, display_name, " +
                   "description, num_procs_to_retrieve, monitored, "+
                   "vmware_uuid FROM entity " +
               "left join entity_configuration_current curr on entity.entity_id = curr.host_id "+
               "left join entity_configuration conf on curr.configuration_id = conf.entity_configuration_id" +
                getWhereClause();
    }

    /**
     * The placeholders here must match what bindStatment binds, or the query fails at execution.
     */
    protected String getWhereClause() {
        return " where entity.entity_id = ?";
    }

    @Override
    public HostBasicInfo doWork(PreparedStatement stmt) throws SQLException {
        HostBasicInfo result = null;
        // Parameters must be bound before executeQuery, which is why binding happens inside doWork
        // rather than in getSql.
        bindStatment(stmt);
        ResultSet rs = stmt.executeQuery();
        // Only the first row is read; the entity_id filter is expected to yield at most one.
        if (rs.next()) {
            result = new HostBasicInfo();
            Long hostId = rs.getLong("entity_id");
            result.setHostId(hostId);
            result.setHostname(rs.getString("name"));
            result.setDisplayName(rs.getString("display_name"));
            result.setDescription(rs.getString("description"));
            result.setHostNumProcsToGet(rs.getInt("num_procs_to_retrieve"));
            result.setHostMonitored(rs.getBoolean("monitored"));
            // The status lookup reuses the statement's connection, so it runs on the same
            // connection as the main query.
            Connection conn = stmt.getConnection();
            result.setHostStatus(loadStatus(conn, hostId));
        }
        rs.close();
        stmt.close();
        return result;
    }

    protected void  bindStatment(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, id);
    }

    private String loadStatus(Connection conn, Long hostId) {
        HostStatusLoader loader = new HostStatusLoader();
        loader.setEntityId(hostId);
        loader.setConnectorFromConnection(conn);
        return loader.execute();
    }

    public void setId(Long id) {
        this.id = id;
    }
}
