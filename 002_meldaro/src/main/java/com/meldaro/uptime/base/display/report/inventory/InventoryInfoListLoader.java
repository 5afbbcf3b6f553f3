/*
 * JDBC query that loads inventory records for a given collection of entity ids. getSql completes
 * the fixed SELECT with an IN clause over the ids. buildResult turns each row into an
 * InventoryInfo and keeps only systems, nodes and non-group VMware objects. The OS is derived per
 * row from the type and subtype. A vCenter row costs two further loads.
 */
package com.meldaro.uptime.base.display.report.inventory;

import com.meldaro.uptime.base.display.report.vsphere.VmwareObjectByEntityIdSlimLoader;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.util.os.OperatingSystems;
import com.meldaro.uptime.base.util.os.OsInfo;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.SqlHelper;
import com.meldaro.uptime.vmware.VirtualCenterSettings;
import com.meldaro.uptime.vmware.VirtualCenterSettingsLoader;
import com.meldaro.uptime.vmware.VmwareObject;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class InventoryInfoListLoader extends JdbcQuery<Collection<InventoryInfo>> {

    private final Collection<Long> entityIds;
    /**
     * LEFT JOINs keep entities that have no configuration, base or VM row; the missing columns
     * then read as null. The VM config join also requires a null replication group. The text ends
     * in "WHERE ", so it is only valid once getSql appends the IN clause.
     */
    private static final String sql = "SELECT e.entity_id, e.name, e.display_name, e.monitored, e.entity_type_id, e.entity_subtype_id, " +
            " e.entity_group_id, e.create_timestamp, conf.arch, conf.osver, conf.agent_version, vmc.uuid, vmc.architecture vmarch, " +
            " base.class_to_run as erdc_base_class " +
            " FROM entity e " +
            " LEFT JOIN entity_configuration_current curr " +
            " ON curr.host_id = e.entity_id " +
            " LEFT JOIN erdc_base base " +
            " ON base.erdc_base_id = e.defining_erdc_base_id " +
            " LEFT JOIN entity_configuration conf " +
            " ON conf.entity_configuration_id = curr.configuration_id " +
            " LEFT JOIN vmware_object vmo " +
            " ON vmo.entity_id = e.entity_id " +
            " LEFT JOIN vmware_config_vm vmc " +
            " ON vmo.vmware_object_id = vmc.vmware_object_id " +
            " AND e.replication_group_id IS NULL" +
            " WHERE ";

    public InventoryInfoListLoader(Collection<Long> entityIds) {
        this.entityIds = entityIds;
    }

    @Override
    public String getSql() {
        // The IN clause on e.entity_id is the only filter, so the ids passed in decide which rows
        // return.
        return sql + SqlHelper.getInClauseFor("e.entity_id", entityIds);
    }

    @Override
    protected Collection<InventoryInfo> buildResult(ResultSet rs) throws SQLException {
        List<InventoryInfo> result = new ArrayList<InventoryInfo>();

        while (rs.next()) {

            InventoryInfo info = buildInventoryInfo(rs);

            // Rows are filtered only after the InventoryInfo is built, so rejected rows still pay
            // for OS resolution, including the vCenter loads.
            if (shouldAdd(info)) {
                result.add(info);
            }
        }
        return result;
    }

    private boolean shouldAdd(InventoryInfo info) {
        // Both type and subtype must pass: the type must be System, Node or VmwareObject, and
        // VMware group subtypes are excluded even when their type qualifies.
        return (info.getSystemType() == EntityTypes.SystemType.System ||
                info.getSystemType() == EntityTypes.SystemType.Node ||
                info.getSystemType() == EntityTypes.SystemType.VmwareObject) &&
                (!info.getSubType().isVmwareGroup());
    }

    private InventoryInfo buildInventoryInfo(ResultSet rs) throws SQLException {
        // getLong and getBoolean turn SQL NULL into 0 and false, so an entity with no group gets
        // group id 0. getTimestamp and getString return null instead.
        long entityId = rs.getLong("entity_id");
        String hostname = rs.getString("name");
        String displayName = rs.getString("display_name");
        boolean monitored = rs.getBoolean("monitored");
        EntityTypes.SystemType systemType = getSystemType(rs);
        EntitySubTypes.SubType subType = getSubType(rs);
        long entityGroupId = rs.getLong("entity_group_id");
        Date addedDate = rs.getTimestamp("create_timestamp");

        // Runs after the type and subtype are resolved, because they choose which OS lookup
        // applies.
        OsInfo osInfo = createOsInfo(rs, entityId, systemType, subType);
        String agentVersion = rs.getString("agent_version");
        String vmUuid = rs.getString("uuid");
        String erdcBaseClassToRun = rs.getString("erdc_base_class");

        return new InventoryInfo(entityId, hostname, displayName, systemType, subType, osInfo, agentVersion, addedDate, entityGroupId, monitored, vmUuid, erdcBaseClassToRun);
    }

    private OsInfo createOsInfo(ResultSet rs, long entityId, EntityTypes.SystemType systemType, EntitySubTypes.SubType subType) throws SQLException {
        // Checks run in a fixed order: vCenter first, then a VM architecture from the VM config
        // join, then the NRM, HMC and VIO subtypes, and otherwise the generic agent or WMI lookup.
        if (isVirtualVcenter(systemType, subType)) {
            return getVirtualCenterOsInfo(entityId);
        } else {
            String vmarch = rs.getString("vmarch");
            if (vmarch != null) {
                // This isn't good, as it overwrites the real os
                return OperatingSystems.getVmwareGuestOsInfo(vmarch);
            } else {
                // Read only when no VM architecture exists, and passed to whichever
                // OperatingSystems lookup the subtype selects.
                String arch = rs.getString("arch");
                String osver = rs.getString("osver");

                if (isNovellNrm(systemType, subType)) {
                    return OperatingSystems.getNovellNrmOsInfo(arch);
                }
                else if (isLparHmcServer(systemType, subType)) {
                    return OperatingSystems.getLparHmcServerOsInfo(osver);
                } 
                else if (isLparVioServer(systemType, subType)) {
                    return OperatingSystems.getLparVioServerOsInfo(arch, osver);
                } else {
                    return OperatingSystems.getAgentOrWmiOsInfo(arch, osver);
                }
            }
        }
    }

    private boolean isNovellNrm(EntityTypes.SystemType systemType, EntitySubTypes.SubType subType) {
        return systemType == EntityTypes.SystemType.System && subType == EntitySubTypes.SubType.NovellNrm;
    }

    private boolean isLparHmcServer(EntityTypes.SystemType systemType, EntitySubTypes.SubType subType) {
        return systemType == EntityTypes.SystemType.System && subType == EntitySubTypes.SubType.LparHmc;
    }

    private boolean isLparVioServer(EntityTypes.SystemType systemType, EntitySubTypes.SubType subType) {
        return systemType == EntityTypes.SystemType.System && subType == EntitySubTypes.SubType.LparVio;
    }

    private OsInfo getVirtualCenterOsInfo(long entityId) {
        // Two extra loads per vCenter row: the VMware object is found by entity id, and its object
        // id is then used as the vCenter id for the settings lookup.
        VmwareObjectByEntityIdSlimLoader vmwareObjectLoader = new VmwareObjectByEntityIdSlimLoader();
        vmwareObjectLoader.setEntityId(entityId);
        VmwareObject vmwareObject = vmwareObjectLoader.execute();
        VirtualCenterSettingsLoader vCenterSettingsLoader = new VirtualCenterSettingsLoader();
        vCenterSettingsLoader.setVirtualCenterId(vmwareObject.getVmwareObjectId());
        VirtualCenterSettings virtualCenterSettings = vCenterSettingsLoader.load();
        return OperatingSystems.getVirtualCenterOsInfo(virtualCenterSettings);
    }

    private boolean isVirtualVcenter(EntityTypes.SystemType systemType, EntitySubTypes.SubType subType) {
        return systemType == EntityTypes.SystemType.VmwareObject && subType == EntitySubTypes.SubType.VirtualCenter;
    }

    private EntityTypes.SystemType getSystemType(ResultSet rs) throws SQLException {
        // The numeric type id is mapped to the enum via SystemType.getType. A NULL column reads as
        // 0 before the mapping.
        long systemTypeId = rs.getLong("entity_type_id");
        return EntityTypes.SystemType.getType(systemTypeId);
    }

    private EntitySubTypes.SubType getSubType(ResultSet rs) throws SQLException {
        long subTypeId = rs.getLong("entity_subtype_id");
        return EntitySubTypes.SubType.getType(subTypeId);
    }
}
