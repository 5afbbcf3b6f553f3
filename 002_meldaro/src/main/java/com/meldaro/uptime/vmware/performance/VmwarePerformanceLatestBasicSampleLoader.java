/*
 * Loads the single vmware_latest_basic_sample row for one VMware object, filtering on
 * vmware_object_id.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.InstanceLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class VmwarePerformanceLatestBasicSampleLoader
        extends InstanceLoader<VmwarePerformanceLatestBasicSample> {
    private Long vmwareObjectId;

    public VmwarePerformanceLatestBasicSampleLoader() {
        super(new VmwarePerformanceLatestBasicSampleTable());
    }

    @Override
    protected String getWhereClause() {
        return "where vmware_object_id = ?";
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // setVmwareObjectId must be called before the loader runs, because setLong takes a
        // primitive and a null id throws NullPointerException on unboxing.
        stmt.setLong(1, vmwareObjectId);
    }

    public void setVmwareObjectId(Long vmwareObjectId) {
        this.vmwareObjectId = vmwareObjectId;
    }
}
