/*
 * Loads every ErdcInstance whose configuration_id matches the given id. It reuses
 * InstanceListLoader with ErdcInstanceMetaData and supplies only the where clause and its
 * parameter. setConfigurationId must be called before loading.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceMetaData;
import com.meldaro.uptime.database.InstanceListLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class ErdcInstanceListByConfigurationIdLoader extends InstanceListLoader<ErdcInstance> {

    public ErdcInstanceListByConfigurationIdLoader() {
        super( new ErdcInstanceMetaData() );
    }

    private Long configurationId;

    @Override
    protected String getWhereClause() {
        return "where configuration_id = ?";
    }

    @Override
    protected void setParameters(PreparedStatement stmt) throws SQLException {
        // Binds the single placeholder in getWhereClause; a null configurationId fails on
        // unboxing.
        stmt.setLong( 1, configurationId );
    }

    public void setConfigurationId(Long configurationId) {
        this.configurationId = configurationId;
    }
}
