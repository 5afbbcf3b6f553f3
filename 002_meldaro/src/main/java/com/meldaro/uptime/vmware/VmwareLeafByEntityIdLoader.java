/*
 * Loads VMware objects that are a HostSystem or a VirtualMachine with the given entity id. It
 * supplies the where clause and bindings to the inherited loader.
 */
package com.meldaro.uptime.vmware;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class VmwareLeafByEntityIdLoader extends VmwareObjectLoader<VmwareObject> {

    private long entityId;

    public void setEntityId(long entityId) {
        this.entityId = entityId;
    }

    @Override
    protected String getWhereClause() {
        return " where (mor_type = ? or mor_type = ?) and entity_id = ?";
    }

    /**
     * Binds the two mor type names, then the entity id, in placeholder order. If setEntityId is
     * never called, the primitive field binds 0.
     */
    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setString(1, ManagedObjectType.HostSystem.toString());
        stmt.setString(2, ManagedObjectType.VirtualMachine.toString());
        stmt.setLong(3, entityId);
    }
}
