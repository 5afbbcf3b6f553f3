/*
 * Loads the ids of VMware objects whose VM configuration row names this host's MOR reference,
 * limited to the host's virtual center. setHostSystem must be called before execution.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class VirtualMachineIdsByHostReferenceLoader extends JdbcQuery<Collection<Long>> {

    private HostSystem hostSystem;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // Binds the MOR id to the first placeholder and the virtual center id to the second, in
        // the same order as the SQL.
        stmt.setString(1, hostSystem.getMorId());
        stmt.setLong(2, hostSystem.getVirtualCenterVmwareId());

    }

    @Override
    protected Collection<Long> buildResult(ResultSet rs) throws SQLException {
        // Returns an empty list when no row matches.
        Collection<Long> result = new ArrayList<>();
        while (rs.next()) {
            long vmwareObjectId = rs.getLong(1);
            result.add(vmwareObjectId);
        }
        return result;
    }

    @Override
    public String getSql() {
        return "select v.vmware_object_id from vmware_object v, vmware_config_vm c WHERE v.vmware_object_id = c.vmware_object_id AND c.host_system_mor = ? AND v.virtual_center_id = ?";
    }

    public void setHostSystem(HostSystem hostSystem) {
        this.hostSystem = hostSystem;
    }
}
