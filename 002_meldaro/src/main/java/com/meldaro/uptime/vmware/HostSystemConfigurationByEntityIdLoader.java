/*
 * Returns the configuration of the host system with a given entity id. load builds an inline
 * VmwareObjectLoader limited to the HostSystem mor type and that entity id, runs it on the
 * caller's session, and hands back the host's configuration.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.configuration.HostSystemConfiguration;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class HostSystemConfigurationByEntityIdLoader extends Loader<HostSystemConfiguration> {

    private Long hostSystemEntityId;

    @Override
    public HostSystemConfiguration load(Session session) {
        VmwareObjectLoader<HostSystem> loader = new VmwareObjectLoader<HostSystem>() {

            @Override
            protected String getWhereClause() {
                return " where mor_type = ? and entity_id = ?";
            }

            @Override
            protected void bindVariables(PreparedStatement stmt) throws SQLException {
                stmt.setString(1, ManagedObjectType.HostSystem.toString());
                // setLong unboxes the field, so a null id throws NullPointerException;
                // setHostSystemEntityId must be called before load.
                stmt.setLong(2, hostSystemEntityId);
            }
        };
        HostSystem hostSystem = loader.execute(session);
        return hostSystem.getConfiguration();
    }

    public void setHostSystemEntityId(Long hostSystemEntityId) {
        this.hostSystemEntityId = hostSystemEntityId;
    }
}
