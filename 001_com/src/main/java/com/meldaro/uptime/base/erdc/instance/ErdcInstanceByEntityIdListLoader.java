package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This loader will load a list of fully populated {@link ErdcInstance}s by
 * entity id. Calling {@link #setEntityId(Long)} will filter the list to the
 * {@link ErdcInstance}s whose entity id equals this value, ordered by name.
 * 
 */

public class ErdcInstanceByEntityIdListLoader extends InstanceListLoader<ErdcInstance> {
    /**
     * Must be set before execution. A null id throws when it is unboxed in setLong.
     */
    private Long entityId;
    /**
     * Kept so the populator runs on the same session as the list query.
     */
    private Session session;

    public ErdcInstanceByEntityIdListLoader() {
        super(new ErdcInstanceMetaData());
    }

    @Override
    protected String getWhereClause() {
        return "where entity_id = ?";
    }

    @Override
    protected String getOrderByClause() {
        return "order by name asc";
    }

    @Override
    protected void setParameters(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, entityId);
    }

    @Override
    public void setConnectorFromSession(Session session) {
        super.setConnectorFromSession(session);
        this.session = session;
    }

    /**
     * Each row is fully populated as it is read, which costs extra queries per row.
     */
    @Override
    protected ErdcInstance populateObject(ResultSet rs) throws SQLException {
        ErdcInstance erdcInstance = super.populateObject(rs);
        populate(erdcInstance);
        return erdcInstance;
    }

    private void populate(ErdcInstance erdcInstance) {
        ErdcInstancePopulator populator = new ErdcInstancePopulator();
        populator.setSession(session);
        populator.populate(erdcInstance);
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }
}
