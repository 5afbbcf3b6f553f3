package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This loader will load a list of {@link ErdcInstance}s by entity id, populating
 * ONLY their configuration.
 * 
 * Calling {@link #setEntityId(Long)} will filter the list to the
 * {@link ErdcInstance}s whose entity id equals this value, ordered by name.
 * 
 */
public class ErdcInstanceByEntityIdConfigurationOnlyListLoader extends InstanceListLoader<ErdcInstance> {
    /**
     * Must be set before execution. setLong takes a primitive long, so a null id throws on
     * unboxing.
     */
    private Long entityId;
    /**
     * Kept so the populator can use the same session as the query.
     */
    private Session session;

    public ErdcInstanceByEntityIdConfigurationOnlyListLoader() {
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

    /**
     * Binds the single placeholder in the where clause.
     */
    @Override
    protected void setParameters(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, entityId);
    }

    /**
     * The session is stored as well as passed up, because populate needs it later.
     */
    @Override
    public void setConnectorFromSession(Session session) {
        super.setConnectorFromSession(session);
        this.session = session;
    }

    /**
     * Each row gets only its configuration, never status or other links.
     */
    @Override
    protected ErdcInstance populateObject(ResultSet rs) throws SQLException {
        ErdcInstance erdcInstance = super.populateObject(rs);
        populate(erdcInstance);
        return erdcInstance;
    }

    private void populate(ErdcInstance erdcInstance) {
        ErdcInstanceConfigurationPopulator populator = new ErdcInstanceConfigurationPopulator();
        populator.setSession(session);
        populator.populate(erdcInstance);
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }
}
