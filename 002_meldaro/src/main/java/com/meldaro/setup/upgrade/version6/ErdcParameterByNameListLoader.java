/*
 * Loads erdc parameter instances, through the erdc parameter table mapping, whose name equals a
 * given value.
 */
package com.meldaro.setup.upgrade.version6;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterTable;
import com.meldaro.uptime.database.InstanceListLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class ErdcParameterByNameListLoader extends InstanceListLoader<ErdcParameter> {

    private String parameterName;

    public ErdcParameterByNameListLoader() {
        super(new ErdcParameterTable());
    }

    @Override
    protected String getWhereClause() {
        return "where name = ?";
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // Binds the only placeholder of the where clause, so setParameterName must be called
        // before the loader executes.
        stmt.setString(1, parameterName);
    }

    public void setParameterName(String parameterName) {
        this.parameterName = parameterName;
    }

}
