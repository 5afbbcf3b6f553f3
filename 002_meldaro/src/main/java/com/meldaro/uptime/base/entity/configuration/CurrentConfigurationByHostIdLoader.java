/*
 * Finds the current-configuration row for one host by reusing the generic single-instance loader
 * over entity_configuration_current and adding a host_id filter. The filter's one parameter comes
 * from the host id set beforehand.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.InstanceLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class CurrentConfigurationByHostIdLoader extends InstanceLoader<CurrentConfiguration> {
    private Long hostId;
 

    public CurrentConfigurationByHostIdLoader() {
        super(new EntityConfigurationCurrentTable());
    }

    @Override
    public void bindVariables(PreparedStatement stmt) throws SQLException {
        // setHostId must run before the query executes, because the Long is unboxed here and a
        // null id throws at this point.
        stmt.setLong(1, hostId);
    }

    @Override
    protected String getWhereClause() {
        return "where host_id = ?" ;
    }

    public void setHostId(Long hostId) {
        this.hostId = hostId;
    }
}
