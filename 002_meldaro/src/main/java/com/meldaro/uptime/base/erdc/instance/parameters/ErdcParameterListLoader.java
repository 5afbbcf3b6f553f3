/*
 * Loads all ErdcParameter rows for one base id. As each row is read, its GUI type is filled in
 * through ErdcParameterPopulator, using the session kept from setConnectorFromSession.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ErdcParameterListLoader extends InstanceListLoader<ErdcParameter> {
    private Long erdcBaseId;
    /**
     * Kept only so populateParameter can hand it to the populator; it stays null unless
     * setConnectorFromSession is called.
     */
    private Session session;

    public ErdcParameterListLoader() {
        super(new ErdcParameterTable());
    }

    @Override
    protected String getWhereClause() {
        return "where erdc_base_id = ?";
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, erdcBaseId);
    }

    @Override
    protected ErdcParameter populateObject(ResultSet rs) throws SQLException {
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

    @Override
    public void setConnectorFromSession(Session session) {
        // The session is stored before delegating, so it is in place for the populateObject calls
        // made while the query runs.
        this.session = session;
        super.setConnectorFromSession(session);
    }
}
