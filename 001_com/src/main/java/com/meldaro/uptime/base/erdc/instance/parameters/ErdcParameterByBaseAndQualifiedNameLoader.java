/*
 * Loads one parameter row by base id and name, optionally narrowed by a name qualifier, and then
 * resolves its GUI type. getWhereClause and setParameters both branch on whether nameQualifier is
 * null, so the placeholders and the bound values stay in step. setSession must run before loading,
 * because it supplies both the connector and the session that ErdcParameterPopulator uses.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class ErdcParameterByBaseAndQualifiedNameLoader extends InstanceLoader<ErdcParameter>{

    private Long erdcBaseId;
    private String name;
    private String nameQualifier;
    private Session session;

    public ErdcParameterByBaseAndQualifiedNameLoader() {
        super(new ErdcParameterMetaData());
    }

    @Override
    protected String getWhereClause() {
        // With a qualifier, the clause gets a third placeholder: base 7, name cpu and qualifier
        // total give three bound values. With a null qualifier, name_qualifier is not filtered, so
        // a row with any qualifier matches.
        String where = "where erdc_base_id = ? and name = ?";
        if (nameQualifier != null) {
            where += " and name_qualifier = ?";
        }

        return where;
    }

    @Override
    public ErdcParameter loadObject(PreparedStatement stmt) throws SQLException {
        // Resolves the GUI type after the base loader returns. A null result passes through,
        // because the populator returns early on null.
        ErdcParameter erdcParameter = super.loadObject(stmt);
        populateParameter(erdcParameter);
        return erdcParameter;
    }

    private void populateParameter(ErdcParameter erdcParameter) {
        ErdcParameterPopulator populator = new ErdcParameterPopulator();
        populator.setSession(session);
        populator.populate(erdcParameter);
    }

    @Override
    protected void setParameters(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, erdcBaseId);
        stmt.setString(2, name);
        // Index 3 is bound only when getWhereClause has added the third placeholder. The two
        // conditions must stay identical.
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
