/*
 * Loads the ErdcParameter matching a base id and parameter name, then completes it with
 * ErdcParameterPopulator. The populator gets the session recorded when setConnectorFromSession is
 * called. That call must come before loading, or the populator receives null.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ErdcParameterByBaseIdAndParameterNameLoader extends InstanceLoader<ErdcParameter>{

	private Long erdcBaseId;
	private String name;
	private Session session;

	public ErdcParameterByBaseIdAndParameterNameLoader() {
		super(new ErdcParameterTable());
	}

	@Override
	public ErdcParameter buildResult(ResultSet rs) throws SQLException {
		ErdcParameter erdcParameter = super.buildResult(rs);
    	// A new populator is created for each row, and it reuses the stored session.
    	ErdcParameterPopulator populator = new ErdcParameterPopulator();
    	populator.setSession(session);
    	populator.populate(erdcParameter);
		return erdcParameter;
	}

	@Override
	protected String getWhereClause() {
		return "where erdc_base_id = ? and name = ?";
	}

	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		// setLong unboxes erdcBaseId, so a null base id throws NullPointerException.
		stmt.setLong(1, erdcBaseId);
		stmt.setString(2, name);		
	}
	
	public void setErdcBaseId(Long erdcBaseId) {
		this.erdcBaseId = erdcBaseId;
	}
	
	public void setParameterName(String name) {
		this.name = name;
	}

	@Override
	public void setConnectorFromSession(Session session) {
		this.session = session;
		super.setConnectorFromSession(session);
	}

}
