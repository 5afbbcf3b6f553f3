/*
 * Loads a slim host whose current configuration carries a given VMware UUID. The UuidType chosen
 * in the constructor limits the match to VM configurations or to non-VM ones, and setUuid must be
 * called before loading.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.InstanceLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class UptimeHostByUuidSlimLoader extends InstanceLoader<UptimeHost> {
    public static enum UuidType {
        HostSystem,
        VirtualMachine
    }

    private String uuid;
    private final UuidType uuidType;

    public UptimeHostByUuidSlimLoader(UuidType uuidType) {
        super(new EntityTable());
        this.uuidType = uuidType;
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // The bind order follows the subquery's placeholders: first is_vmware_instance, which is
        // true only for VirtualMachine, then the uuid.
        stmt.setBoolean(1, uuidType == UuidType.VirtualMachine);
        stmt.setString(2, uuid);
    }

    @Override
    protected String getWhereClause() {
        // The whole subquery becomes the IN list, so only entities whose configuration is the
        // current one for that entity can match.
        return " WHERE entity_id IN (" + getVirtualMachineUuids() + ")";
    }

    private String getVirtualMachineUuids() {
        return "SELECT conf.entity_id FROM entity_configuration conf, " +
        		"entity_configuration_current curr " +
        		" WHERE conf.entity_configuration_id = curr.configuration_id AND " +
        		"conf.is_vmware_instance = ? " +
        		" AND vmware_uuid = ?";
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
