/*
 * Loads a single instance by entity id and name, filled per row through ErdcInstancePopulator. The
 * session must be supplied through setConnectorFromSession so the populator receives it.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ErdcInstanceByNameByEntityIdLoader extends InstanceLoader<ErdcInstance> {
	private Long entityId;
	private Session session;
	private String instanceName;

	public ErdcInstanceByNameByEntityIdLoader() {
		super(new ErdcInstanceTable());
	}

	@Override
	protected String getWhereClause() {
		// Both parameters are bound positionally: entity id first, then name.
		return "where entity_id = ? and name = ?";
	}
	
	@Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // entityId is unboxed, so it must be set before execution.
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
	
	public void setInstanceName(String instanceName){
		this.instanceName = instanceName;
	}
}
