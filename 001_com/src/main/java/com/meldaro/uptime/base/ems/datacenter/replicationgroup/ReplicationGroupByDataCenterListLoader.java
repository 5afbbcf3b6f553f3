/*
 * Loads every replication group of one data center, sorted by name, then fills each group's entity
 * ids through ReplicationGroupPopulator. setConnectorFromSession keeps the session so that the
 * populator can run its own query on that same session for every row.
 */
package com.meldaro.uptime.base.ems.datacenter.replicationgroup;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ReplicationGroupByDataCenterListLoader extends InstanceListLoader<ReplicationGroup> {

    private Long dataCenterId;
    private Session session;

    public ReplicationGroupByDataCenterListLoader() {
        super(new ReplicationGroupMetaData());
    }

    @Override
    protected ReplicationGroup populateObject(ResultSet rs) throws SQLException {
        // Each row costs one extra query for its entity ids.
        ReplicationGroup slimGroup = super.populateObject(rs);
        ReplicationGroupPopulator populator = new ReplicationGroupPopulator();
        populator.setSession(session);
        populator.populate(slimGroup);
        return slimGroup;
    }

    @Override
    protected String getWhereClause() {
        return "where data_center_id = ?";
    }

    @Override
    protected void setParameters(PreparedStatement stmt) throws SQLException {
        // Unboxes dataCenterId, so setDataCenterId must be called before executing.
        stmt.setLong(1, dataCenterId);
    }

    public void setDataCenterId(Long dataCenterId) {
        this.dataCenterId = dataCenterId;
    }

    @Override
    protected String getOrderByClause() {
        return "order by name";
    }

    @Override
    public void setConnectorFromSession(Session session) {
        // Stored before delegating so that populateObject can hand it on to the populator.
        this.session = session;
        super.setConnectorFromSession(session);
    }

}
