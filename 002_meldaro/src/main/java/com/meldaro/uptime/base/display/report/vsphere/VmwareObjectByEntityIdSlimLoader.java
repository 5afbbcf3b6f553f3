/*
 * Loads the VmwareObject row whose entity_id equals a set id, through a WHERE clause with one
 * placeholder that bindVariables fills. setEntityId must be called before loading: a null id fails
 * in setLong when the Long is unboxed.
 */
package com.meldaro.uptime.base.display.report.vsphere;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectTable;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class VmwareObjectByEntityIdSlimLoader extends InstanceLoader<VmwareObject> {

    private Long entityId;

    public VmwareObjectByEntityIdSlimLoader() {
        super(new VmwareObjectTable());
    }

    @Override
    protected String getWhereClause() {
        return " WHERE entity_id = ?";
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, entityId);
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }
}
