/*
 * Lists the datacenters under one virtual center as rows of object id, display name and entity id.
 * The request's "id" parameter is an entity id, which is resolved to the virtual center's VMware
 * object id before it is bound into the SQL.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObjectStatus;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetVmwareDatacentersByVirtualCenter extends Query {
    public String getName() {
        return "GET_VMWARE_DATACENTERS_BY_VIRTUAL_CENTER";
    }

    /**
     * The three placeholders are filled in order by bindVariables: virtual center id, managed
     * object type, and the status to exclude.
     */
    protected String getSql() {
        return "select vmware_object_id, display_name, entity_id from vmware_object where virtual_center_id = ? " +
                " and mor_type = ? and status <> ?";
    }

    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        Long vcId = getVirtualCenterId();
        stmt.setLong(1, vcId);
        stmt.setString(2, ManagedObjectType.Datacenter.toString());
        // Deleted objects stay in the table, so they are filtered out by status here rather than
        // missing from it.
        stmt.setString(3, VmwareObjectStatus.Deleted.toString());
    }

    /**
     * Returns null when no virtual center matches the entity id.
     */
    private Long getVirtualCenterId() {
        VirtualCenter vc = VirtualCenterCollection.getInstance().getVirtualCenterByEntityId(parameters.getLong("id"));
        if (vc == null) return null;

        return vc.getVmwareObjectId();
    }
}
