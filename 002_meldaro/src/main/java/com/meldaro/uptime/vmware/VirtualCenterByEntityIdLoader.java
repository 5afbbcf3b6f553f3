/*
 * Selects VirtualCenter objects by entity id, binding the id set by setEntityId into the where
 * clause.
 */
package com.meldaro.uptime.vmware;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class VirtualCenterByEntityIdLoader extends VmwareObjectLoader<VirtualCenter> {

    private long entityId;

    public void setEntityId(long entityId) {
        this.entityId = entityId;
    }

    @Override
    protected String getWhereClause() {
        return " where mor_type = 'VirtualCenter' and entity_id = ?";
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // Fills the single placeholder; entityId stays 0 unless setEntityId ran first.
        stmt.setLong(1, entityId);
    }
}
