/*
 * Finds the host system that runs a given virtual machine by matching the VM's recorded host mor
 * string and its vCenter id against vmware_object rows. Call setVirtualMachine before executing,
 * because bindVariables reads it.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.vmware.configuration.VirtualMachineConfiguration;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class HostSystemByVirtualMachineLoader extends JdbcQuery<HostSystem> {

    private VirtualMachine virtualMachine;

    @Override
    protected HostSystem buildResult(ResultSet rs) throws SQLException {
        VmwareObjectTable hostSystemMetadata = new VmwareObjectTable();
        // Only the first matching row is used, and no match returns null; the cast throws
        // ClassCastException if the row maps to another VmwareObject type.
        if (rs.next()) {
            VmwareObject hostSystem = hostSystemMetadata.populateObject(rs);
            return (HostSystem) hostSystem;
        }
        return null;
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        VirtualMachineConfiguration  configuration = this.virtualMachine.getConfiguration();
        // The bind order matches the placeholders: first mor_id, then virtual_center_id.
        stmt.setString(1, configuration.getHostSystemMorString());
        stmt.setLong(2, virtualMachine.getVirtualCenterVmwareId());
    }

    @Override
    public String getSql() {
        return "select * from vmware_object vo "
                + "WHERE vo.mor_id = ? AND vo.virtual_center_id = ?";
    }

    public void setVirtualMachine(VirtualMachine virtualMachine) {
        this.virtualMachine = virtualMachine;
    }
}
