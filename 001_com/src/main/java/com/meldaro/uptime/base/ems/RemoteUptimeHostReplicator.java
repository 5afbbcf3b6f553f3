/*
 * Copies one host entity into a replication group. It builds a SQL statement from the data center
 * details and the two group ids, then runs that statement on the session's connection with the
 * entity id bound. All four setters must be called before replicate.
 */
package com.meldaro.uptime.base.ems;

import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.base.ems.sqlbuilder.SingleUptimeHostSqlBuilder;
import com.meldaro.uptime.base.util.Debug;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class RemoteUptimeHostReplicator {

    private Session session;
    private DataCenterDetails dataCenter;
    private Long replicationGroupId;
    private Long rootEntityGroupId;

    public void replicate(Long entityId) {
        SingleUptimeHostSqlBuilder builder = new SingleUptimeHostSqlBuilder();
        builder.setDataCenterDetails(dataCenter);
        builder.setEntityGroupId(rootEntityGroupId);
        builder.setReplicationGroupId(replicationGroupId);

        // The SQL is rebuilt on every call, so setter changes made between calls take effect.
        String sql = builder.buildSql();
        runSql(sql, entityId);
    }

    /**
     * SQL errors are printed and rethrown unchecked, so callers learn the insert failed.
     */
    private void runSql(String sql, Long entityId) {
        PreparedStatement stmt = null;
        try {
            stmt = session.connection().prepareStatement(sql);
            // The built SQL must have exactly one placeholder, and it is filled with the entity
            // id.
            stmt.setLong(1, entityId);
            stmt.execute();
        } catch (SQLException e) {
            Debug.printStackTrace(e);
            throw new IllegalStateException("Host replication failed for entity " + entityId, e);
        } finally {
            // The statement is closed here even when the rethrow above ends the method.
            closeStatement(stmt);
        }
    }

    private void closeStatement(PreparedStatement stmt) {
        try {
            if (stmt != null) {
                stmt.close();
            }
        } catch (SQLException e) {
            // A failure to close is only printed, so it never hides the original error or a
            // successful run.
            Debug.printStackTrace(e);
        }
    }

    public void setDataCenter(DataCenterDetails dataCenter) {
        this.dataCenter = dataCenter;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public void setReplicationGroupId(Long replicationGroupId) {
        this.replicationGroupId = replicationGroupId;
    }

    public void setRootEntityGroupId(Long rootEntityGroupId) {
        this.rootEntityGroupId = rootEntityGroupId;
    }
}
