/*
 * Loads the single vmware_latest_datastore_sample row for one VMware object, filtering on
 * vmware_object_id.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.InstanceLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class VmwarePerformanceLatestDatastoreSampleLoader
        extends InstanceLoader<VmwarePerformanceLatestDatastoreSample> {
    private Long vmwareObjectId;

    public VmwarePerformanceLatestDatastoreSampleLoader() {
        super(new VmwarePerformanceLatestDatastoreSampleTable());
    }

    @Override
    protected String getWhereClause() {
        return "where vmware_object_id = ?";
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // setVmwareObjectId must come first, because setLong takes a primitive and a null id
        // throws NullPointerException on unboxing.
        stmt.setLong(1, vmwareObjectId);
    }

    public void setVmwareObjectId(Long vmwareObjectId) {
        this.vmwareObjectId = vmwareObjectId;
    }
}
