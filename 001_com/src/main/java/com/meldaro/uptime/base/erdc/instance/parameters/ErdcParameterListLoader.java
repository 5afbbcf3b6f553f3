/*
 * Loads all parameters that belong to one base id and resolves the GUI type of each row as it is
 * built. The where clause takes one placeholder, bound from erdcBaseId. Overriding
 * setConnectorFromSession lets the loader keep the session, which populateObject hands to
 * ErdcParameterPopulator for every row.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ErdcParameterListLoader extends InstanceListLoader<ErdcParameter> {

    private Long erdcBaseId;
    private Session session;

    public ErdcParameterListLoader() {
        super(new ErdcParameterMetaData());
    }

    @Override
    protected String getWhereClause() {
        return "where erdc_base_id = ?";
    }

    @Override
    protected void setParameters(PreparedStatement stmt) throws SQLException {
        // erdcBaseId must be non-null, or unboxing it for setLong throws NullPointerException.
        stmt.setLong(1, erdcBaseId);
    }

    @Override
    protected ErdcParameter populateObject(ResultSet rs) throws SQLException {
        // Each row costs one extra GUI type lookup, so a base with 20 parameters runs 20 further
        // loads.
        ErdcParameter erdcParameter = super.populateObject(rs);
        populateParameter(erdcParameter);
        return erdcParameter;
    }

    public void setErdcBaseId(Long erdcBaseId) {
        this.erdcBaseId = erdcBaseId;
    }

    private void populateParameter(ErdcParameter erdcParameter) {
        ErdcParameterPopulator populator = new ErdcParameterPopulator();
        populator.setSession(session);
        populator.populate(erdcParameter);
    }

    /**
     * This override is the only place the session field is set. It must run before loading, or the
     * populator receives a null session.
     */
    @Override
    public void setConnectorFromSession(Session session) {
        this.session = session;
        super.setConnectorFromSession(session);
    }
}
