/*
 * Loads one ErdcParameter by base id, name and optional name qualifier, then fills in related data
 * through ErdcParameterPopulator. Callers set the base id, name, qualifier and session before
 * running the load. setSession also sets the connector. getWhereClause and bindVariables both
 * branch on nameQualifier, so the number of placeholders always matches the values bound.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ErdcParameterByBaseAndQualifiedNameLoader extends InstanceLoader<ErdcParameter> {

	private Long erdcBaseId;
	private String name;
	private String nameQualifier;
	private Session session;

	public ErdcParameterByBaseAndQualifiedNameLoader() {
		super(new ErdcParameterTable());
	}
	
	@Override
	protected String getWhereClause() {
		String where = "where erdc_base_id = ? and name = ?";
		// A null qualifier drops this condition entirely, so rows with any qualifier match.
		if (nameQualifier != null) {
			where += " and name_qualifier = ?";
		}
		return where;
	}

	@Override
	public ErdcParameter buildResult(ResultSet rs) throws SQLException {
		ErdcParameter erdcParameter = super.buildResult(rs);
		// The populator uses the session stored by setSession, so setSession must be called before
		// loading.
		populateParameter(erdcParameter);
		return erdcParameter;
	}

	private void populateParameter(ErdcParameter erdcParameter) {
    	ErdcParameterPopulator populator = new ErdcParameterPopulator();
    	populator.setSession(session);
    	populator.populate(erdcParameter);
	}
	
	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		// setLong unboxes erdcBaseId, so a null base id throws NullPointerException.
		stmt.setLong(1, erdcBaseId);
		stmt.setString(2, name);
		if (nameQualifier != null) {
			stmt.setString(3, nameQualifier);
		}
	}

	public void setErdcBaseId(Long erdcBaseId) {
		this.erdcBaseId = erdcBaseId;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public void setNameQualifier(String nameQualifer) {
		this.nameQualifier = nameQualifer;
	}
	
	public void setSession(Session session) {
		this.session = session;
		setConnectorFromSession(session);
	}


}
