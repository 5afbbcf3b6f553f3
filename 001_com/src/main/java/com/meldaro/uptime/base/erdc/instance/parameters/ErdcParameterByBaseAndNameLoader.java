/*
 * Loads the single parameter row that matches a base id and a name, then resolves its GUI type.
 * The where clause has two placeholders, bound in order from erdcBaseId and name. Each row object
 * built by the base loader is passed to ErdcParameterPopulator with the stored session. setSession
 * must run before loading, because it sets both the connector and the session the populator uses.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ErdcParameterByBaseAndNameLoader extends InstanceLoader<ErdcParameter> {

    private Long erdcBaseId;
    private String name;
    private Session session;

    public ErdcParameterByBaseAndNameLoader() {
        super(new ErdcParameterMetaData());
    }

    @Override
    protected ErdcParameter populateObject(ResultSet rs) throws SQLException {
        ErdcParameter erdcParameter = super.populateObject(rs);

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
        // erdcBaseId must be set. setLong takes a primitive, so a null id fails on unboxing with
        // NullPointerException.
        stmt.setLong(1, erdcBaseId);
        stmt.setString(2, name);
    }

    public void setErdcBaseId(Long erdcBaseId) {
        this.erdcBaseId = erdcBaseId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSession(Session session) {
        this.session = session;
        setConnectorFromSession(session);
    }
}
