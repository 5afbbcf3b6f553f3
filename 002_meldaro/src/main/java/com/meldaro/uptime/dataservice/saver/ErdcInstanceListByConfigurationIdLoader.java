/*
 * Loads every ERDC instance row whose configuration_id matches, using ErdcInstanceTable for the
 * column mapping. The single placeholder in the where clause is bound from `configurationId`, so
 * it must be set before the query runs.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceTable;
import com.meldaro.uptime.database.InstanceListLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class ErdcInstanceListByConfigurationIdLoader extends InstanceListLoader<ErdcInstance> {
    private Long configurationId;

    public ErdcInstanceListByConfigurationIdLoader() {
        super(new ErdcInstanceTable());
    }

    @Override
    protected String getWhereClause() {
        return "where configuration_id = ?";
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, configurationId);
    }

    /**
     * Must be non-null before execution, since `bindVariables` unboxes it.
     */
    public void setConfigurationId(Long configurationId) {
        this.configurationId = configurationId;
    }

}
