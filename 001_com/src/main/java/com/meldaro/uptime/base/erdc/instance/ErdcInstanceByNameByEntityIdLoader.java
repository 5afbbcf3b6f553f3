/*
 * Finds one ERDC instance by entity id and name through the shared InstanceLoader query, then
 * fills in the rest of the instance with ErdcInstancePopulator. The session passed to
 * setConnectorFromSession is kept so that the populator runs on that same session.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This loader will load a single {@link ErdcInstance} by its name filtered by
 * entity id. Calling {@link #setEntityId(Long)} and
 * {@link #setInstanceName(String)} selects the instance with that entity id and
 * name.
 * 
 */

public class ErdcInstanceByNameByEntityIdLoader extends InstanceLoader<ErdcInstance> {
    private Long entityId;
    /**
     * Set only by setConnectorFromSession, which must be called before execution or the populator
     * is handed a null session.
     */
    private Session session;
    private String instanceName;

    public ErdcInstanceByNameByEntityIdLoader() {
        super(new ErdcInstanceMetaData());
    }

    @Override
    protected String getWhereClause() {
        return "where entity_id = ? and name = ?";
    }

    @Override
    protected void setParameters(PreparedStatement stmt) throws SQLException {
        // Placeholder order follows the where clause: entity id first, then name. entityId is
        // unboxed here, so it must be set before execution.
        stmt.setLong(1, entityId);
        stmt.setString(2, instanceName);
    }

    @Override
    public void setConnectorFromSession(Session session) {
        super.setConnectorFromSession(session);
        this.session = session;
    }

    @Override
    protected ErdcInstance populateObject(ResultSet rs) throws SQLException {
        // Each row the base loader builds is populated before it is returned.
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

    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }
}
