/*
 * Loads one configuration row of type T by entity id. load builds an InstanceLoader for the given
 * table metadata whose query is limited by an entity_id parameter, binds it to the caller's
 * session and runs it. setEntityId must be called before load. A null id fails when it is unboxed
 * in setLong.
 */
package com.meldaro.uptime.vmware.configuration;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.metadata.TableMetaData;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class VmwareConfigurationByEntityIdLoader<T extends VmwareConfiguration> extends Loader<T> {
    private Long entityId;

    private final TableMetaData tableMetaData;

    public VmwareConfigurationByEntityIdLoader(TableMetaData tableMetaData) {
        this.tableMetaData = tableMetaData;
    }

    public T load(Session session) {
        InstanceLoader<T> loader = new InstanceLoader<T>(tableMetaData) {
            @Override
            protected String getWhereClause() {
                return "where entity_id = ?";
            }

            @Override
            protected void setParameters(PreparedStatement stmt) throws SQLException {
                // entityId is read here, when the statement runs, so the last value set before
                // load is the one used.
                stmt.setLong(1, entityId);
            }
        };

        loader.setConnectorFromSession(session);

        return loader.execute();
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

}
