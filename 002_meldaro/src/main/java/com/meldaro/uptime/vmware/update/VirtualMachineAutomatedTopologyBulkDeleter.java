/*
 * Builds and runs one DELETE on topology_entities. It removes the Vmware-type rows whose parent is
 * any host-system entity and whose child is one of the given virtual machine entity ids.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.TopologyEntityMembershipType;
import com.meldaro.uptime.database.JdbcExecutor;
import com.meldaro.uptime.database.SqlHelper;

import java.sql.PreparedStatement;
import java.util.Collection;

/**
 * Performs a bulk delete of the automated host system topologies of the given virtual machines.
 */
public class VirtualMachineAutomatedTopologyBulkDeleter extends JdbcExecutor<Boolean> {
    private final Collection<Long> vmEntityIds;

    public VirtualMachineAutomatedTopologyBulkDeleter(Collection<Long> vmEntityIds) {
        this.vmEntityIds = vmEntityIds;
    }

    @Override
    public Boolean doWork(PreparedStatement stmt) throws Exception {
        // The type is the only bound parameter. The host-system subquery and the IN list are
        // written directly into the SQL text, so there are no other placeholders.
        stmt.setString(1, TopologyEntityMembershipType.Vmware.toString());
        // For a DELETE, JDBC execute returns false, because the first result is an update count
        // rather than a result set.
        return stmt.execute();
    }

    @Override
    public String getSql() {
        return "DELETE FROM topology_entities " +
                "WHERE type = ? " +
                "AND parent_host_id IN (" + getAllHostSystemEntityIdsSql() + ") " +
                "AND " + SqlHelper.getInClauseFor("child_host_id", vmEntityIds);
    }

    /**
     * Selects every entity with the host-system subtype, so topology rows whose parent has any
     * other subtype are kept.
     */
    private String getAllHostSystemEntityIdsSql() {
        return "SELECT entity_id FROM entity WHERE entity_subtype_id = " + EntitySubTypes.SubType.HostSystem.id;
    }
}
