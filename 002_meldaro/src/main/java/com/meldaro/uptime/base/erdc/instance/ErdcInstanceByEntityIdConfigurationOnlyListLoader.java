/*
 * Loads every instance of one entity, ordered by name. Each row is filled with its configuration
 * only, through ErdcInstanceConfigurationPopulator.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ErdcInstanceByEntityIdConfigurationOnlyListLoader extends InstanceListLoader<ErdcInstance> {
	private Long entityId;
	/**
	 * Kept so populate can hand the session to the populator. It is only set through
	 * setConnectorFromSession.
	 */
	private Session session;

	public ErdcInstanceByEntityIdConfigurationOnlyListLoader() {
		super(new ErdcInstanceTable());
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
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // entityId is unboxed here, so it must be set before the query runs.
        stmt.setLong(1, entityId);
    }
	
    /**
     * Keeps a copy of the session in addition to passing it on, because populateObject needs it
     * per row.
     */
    @Override
    public void setConnectorFromSession(Session session) {
    	super.setConnectorFromSession(session);
    	this.session = session;
    }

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
