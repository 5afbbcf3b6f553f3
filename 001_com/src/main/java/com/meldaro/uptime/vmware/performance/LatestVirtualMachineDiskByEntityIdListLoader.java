/*
 * Lists the disks recorded in one entity's newest VMware performance sample. Each joined row
 * becomes a VirtualMachineDisk with its id, sample id, path, capacity and free space. Call
 * setEntityId first.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class LatestVirtualMachineDiskByEntityIdListLoader extends JdbcExecutor<List<VirtualMachineDisk>> {

    private Long entityId;

    @Override
    public List<VirtualMachineDisk> doWork(PreparedStatement stmt) throws Exception {

        // The entity id is bound twice: once for the outer filter on sample.entity_id and once for
        // the subquery that picks max(id).
        stmt.setLong(1, entityId);
        stmt.setLong(2, entityId);

        List<VirtualMachineDisk> result = new ArrayList<VirtualMachineDisk>();
        ResultSet rs = stmt.executeQuery();
        while (rs.next()) {
            VirtualMachineDisk vmDisk = new VirtualMachineDisk();
            vmDisk.setCapacity(rs.getLong("capacity"));
            vmDisk.setFreeSpace(rs.getLong("free_space"));
            vmDisk.setPath(rs.getString("path"));
            vmDisk.setSampleId(rs.getLong("sample_id"));
            vmDisk.setId(rs.getLong("id"));

            result.add(vmDisk);
        }
        return result;
    }

    @Override
    public String getSql() {
        // The newest sample is the one with the highest id for the entity. If the entity has no
        // samples, max returns null, no rows match and the list comes back empty.
        return "select disk.id id, " +
                "sample.id sample_id, " +
                "disk.path path, " +
                " disk.capacity capacity, " +
                "disk.free_space free_space " +
                " from virtual_machine_disk disk, vmware_performance_sample sample " +
                "where disk.sample_id = sample.id AND sample.entity_id = ? AND sample.id = " +
                "(select max(id) from vmware_performance_sample where entity_id = ?)";
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }
}
