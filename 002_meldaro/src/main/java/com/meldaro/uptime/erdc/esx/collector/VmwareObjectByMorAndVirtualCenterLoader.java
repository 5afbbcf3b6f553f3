/*
 * Resolves a managed object reference to a VmwareObject for one virtual center, preferring the
 * live inventory and falling back to the stored row. load returns null when there is no virtual
 * center. Otherwise it asks VirtualCenterInventory.getVmWareObject first and queries
 * VmwareObjectTable only when the inventory has no match.
 */
package com.meldaro.uptime.erdc.esx.collector;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterInventory;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectTable;
import com.vmware.vim25.ManagedObjectReference;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class VmwareObjectByMorAndVirtualCenterLoader extends Loader<VmwareObject> {

    private final VirtualCenter virtualCenter;
    private final ManagedObjectReference mor;

    public VmwareObjectByMorAndVirtualCenterLoader(VirtualCenter virtualCenter, ManagedObjectReference mor) {
        this.virtualCenter = virtualCenter;
        this.mor = mor;
    }

    @Override
    public VmwareObject load(Session session) {
        if (virtualCenter == null) {
            return null;
        }

        VirtualCenterInventory inventory = this.virtualCenter.getInventory();
        VmwareObject liveVmwareObject = inventory.getVmWareObject(this.mor);
        // A live inventory match is returned as is, so the database is read only for objects the
        // inventory does not currently hold.
        if (liveVmwareObject != null) {
            return liveVmwareObject;
        }

        VmwareObject vmwareObjectFromDB = getVmwareObjectFromDatabase(this.virtualCenter, this.mor);
        return vmwareObjectFromDB;
    }

    private VmwareObject getVmwareObjectFromDatabase(VirtualCenter virtualCenter,
                                                     ManagedObjectReference mor) {

        InstanceLoader<VmwareObject> loader = new InstanceLoader<VmwareObject>(new VmwareObjectTable()) {

            @Override
            protected String getWhereClause() {
                // Matching on both columns restricts the lookup to rows that belong to this
                // virtual center.
                return " WHERE mor_id = ? and virtual_center_id = ?";
            }

            @Override
            protected void bindVariables(PreparedStatement stmt) throws SQLException {
                // Bind positions follow the placeholder order in getWhereClause, with 1 for mor_id
                // and 2 for virtual_center_id; changing one side without the other mismatches the
                // query.
                stmt.setString(1, mor.get_value());
                // virtual_center_id is compared with the virtual center's own VmwareObject id.
                stmt.setLong(2, virtualCenter.getVmwareObjectId());
            }

        };

        return loader.execute();
    }
}
