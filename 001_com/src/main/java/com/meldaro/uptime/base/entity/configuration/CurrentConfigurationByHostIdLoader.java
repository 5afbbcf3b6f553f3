/*
 * Loads the current configuration record for one host through a parameterised query on host_id.
 * Call setHostId before the query runs.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.InstanceLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class CurrentConfigurationByHostIdLoader  extends InstanceLoader<CurrentConfiguration> {

    private Long hostId;

    public CurrentConfigurationByHostIdLoader() {
        super(new CurrentConfigurationMetaData());
    }

    @Override
    public void setParameters(PreparedStatement stmt) throws SQLException {
        // hostId is unboxed here, so it has to be non-null by the time the parameters are bound.
        stmt.setLong(1, hostId);
    }

    @Override
    protected String getWhereClause() {
        // The single placeholder here is filled by setParameters at index 1.
        return "where host_id = ?";
    }

    public void setHostId(Long hostId) {
        this.hostId = hostId;
    }

}
