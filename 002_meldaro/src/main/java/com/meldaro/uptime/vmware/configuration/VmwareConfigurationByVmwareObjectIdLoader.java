/*
 * Loads one configuration row of type T from the table described by the given metadata, selecting
 * it by the VMware object id set beforehand.
 */
package com.meldaro.uptime.vmware.configuration;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.metadata.TableMetaData;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class VmwareConfigurationByVmwareObjectIdLoader<T extends VmwareConfiguration> extends Loader<T> {

    private final TableMetaData tableMetaData;
    private Long vmwareObjectId;

    public VmwareConfigurationByVmwareObjectIdLoader(TableMetaData tableMetaData) {
        this.tableMetaData = tableMetaData;
    }

    @Override
    public T load(Session session) {
        // A fresh InstanceLoader is built per call and its bind step reads vmwareObjectId at
        // execution time, so setVmwareObjectId must be called before load; a null id fails when
        // unboxed to long.
        InstanceLoader<T> loader = new InstanceLoader<T>(tableMetaData) {

            @Override
            protected String getWhereClause() {
                return "where vmware_object_id = ?";
            }

            @Override
            protected void bindVariables(PreparedStatement stmt) throws SQLException {
                stmt.setLong(1, vmwareObjectId);
            }

        };
        return loader.execute(session);
    }

    public void setVmwareObjectId(Long id) {
        this.vmwareObjectId = id;
    }
}
