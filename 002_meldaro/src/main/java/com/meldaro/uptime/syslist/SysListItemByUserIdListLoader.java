/*
 * Loads the system items visible to one user. getSql first fetches the visible entity ids and
 * builds an IN clause from them. Each result row then becomes an item whose OS and architecture
 * come either from a VMware object found for that entity or from the stored configuration columns.
 * The session passed to setConnectorFromSession is kept and reused for the visible-id lookup and
 * for every per-row VMware lookup, so the session and the user id must both be set before getSql
 * runs.
 */
package com.meldaro.uptime.syslist;

import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.SqlHelper;
import com.meldaro.uptime.dataservice.simple.VisibleEntityIdsConsideringReplicatedStatusByUserIdLoader;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.VmwareLeafByEntityIdLoader;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.configuration.HostSystemConfiguration;
import com.meldaro.uptime.vmware.configuration.VirtualMachineConfiguration;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class SysListItemByUserIdListLoader extends SysListLoader {
    private Long userId;
    private Session session;
    /**
     * getSql fills this as a side effect and buildResult reads it, so the two must run in that
     * order on the same instance.
     */
    private Collection<Long> entityList;

    @Override
    protected List<SysListItem> buildResult(ResultSet rs) throws SQLException {
        // With no visible entities, the rows are not read at all and an empty list is returned.
        if (entityList.isEmpty()) {
            return new ArrayList<>();
        }
        List<SysListItem> results = new ArrayList<SysListItem>();
        while (rs.next()) {
            results.add(addRow(rs));
        }
        // Sorts again, ignoring case, even though the SQL orders by display_name; the final order
        // therefore follows SysListItem.compareTo rather than the database collation.
        Collections.sort(results);
        return results;
    }

    @Override
    protected SysListItem addRow(ResultSet rs) throws SQLException {
        // Does one VMware lookup per row. When an object is found, it overrides the osver and arch
        // columns.
        VmwareObject vmwareLeaf = getVmwareLeaf(rs);
        if (vmwareLeaf != null) {
            return getItemForVmwareLeaf(rs, vmwareLeaf);
        }
        return getItemForEntities(rs);
    }

    private SysListItem getItemForVmwareLeaf(ResultSet rs, VmwareObject vmwareLeaf) throws SQLException {
        SysListItem item = getItem(rs);
        item.setOsVer(getOsForVmware(vmwareLeaf));
        item.setArch(getArchForVmware(vmwareLeaf));
        return item;
    }

    private String getOsForVmware(VmwareObject vmwareLeaf) {
        // Only host systems get an OS string, which is their full product name; every other VMware
        // object gets an empty string.
        if (isHostSystem(vmwareLeaf)) {
            HostSystemConfiguration config = (HostSystemConfiguration)vmwareLeaf.getConfiguration();
            return config.getFullProductName();
        }

        return "";
    }

    private String getArchForVmware(VmwareObject vmwareLeaf) {
        // Virtual machines report their configured architecture and host systems their full
        // product name; any other VMware type gives an empty string.
        if (isVirtualMachine(vmwareLeaf)) {
            VirtualMachineConfiguration config = (VirtualMachineConfiguration)vmwareLeaf.getConfiguration();
            return  config.getArchitecture();
        } else if (isHostSystem(vmwareLeaf)) {
            HostSystemConfiguration config = (HostSystemConfiguration)vmwareLeaf.getConfiguration();
            return config.getFullProductName();
        }
        return "";
    }

    private SysListItem getItemForEntities(ResultSet rs) throws SQLException {
        SysListItem item = getItem(rs);
        item.setOsVer(rs.getString("osver"));
        item.setArch(rs.getString("arch"));
        return item;
    }

    private SysListItem getItem(ResultSet rs) throws SQLException {
        // Reuses the shared base mapping and adds the group name, which this query selects but the
        // base mapping does not set.
        SysListItem item = super.addRow(rs);
        item.setEntityGroupName(rs.getString("entity_group_name"));
        return item;
    }

    private boolean isHostSystem(VmwareObject vmwareLeaf) {
        return vmwareLeaf instanceof HostSystem;
    }

    private boolean isVirtualMachine(VmwareObject vmwareLeaf) {
        return vmwareLeaf instanceof VirtualMachine;
    }

    private VmwareObject getVmwareLeaf(ResultSet rs) throws SQLException {
        VmwareLeafByEntityIdLoader loader = new VmwareLeafByEntityIdLoader();
        loader.setEntityId(rs.getLong("entity_id"));
        VmwareObject vmwareLeaf = loader.execute(session);
        return vmwareLeaf;
    }

    @Override
    public String getSql() {
        entityList = getVisibleEntityIds();

        // Leaves out entities of the data-center type and keeps only the visible ids; distinct
        // collapses identical joined rows.
        return " select distinct egroup.name as entity_group_name, dcd.offset, dcd.short_name, dcd.url as dc_url, \t" +
                "e.entity_id, e.name as entity_name,e.display_name, e.entity_type_id, e.entity_subtype_id, base.name as platform," +
                "\t\tconf.osver osver, conf.arch arch from entity e inner join erdc_base base on base.erdc_base_id = e.defining_erdc_base_id " +
                "left join entity_configuration_current curr on e.entity_id = curr.host_id " +
                "left join entity_configuration conf on curr.configuration_id = conf.entity_configuration_id " +
                "inner join entity_group egroup on egroup.entity_group_id = e.entity_group_id " +
                "left join replication_group rg on e.replication_group_id = rg.id" +
                " left join data_center_details dcd on rg.data_center_id = dcd.entity_id" +
                " where e.entity_type_id <> " +
                EntityTypes.SystemType.DataCenter.id + " "  + "AND " +
                SqlHelper.getInClauseFor("e.entity_id", entityList) + " " +
                "order by display_name";
    }

    private Collection<Long> getVisibleEntityIds() {
        VisibleEntityIdsConsideringReplicatedStatusByUserIdLoader loader = new VisibleEntityIdsConsideringReplicatedStatusByUserIdLoader();
        loader.setConnectorFromSession(session);
        loader.setUserId(userId);
        return (Collection) loader.execute();
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @Override
    public void setConnectorFromSession(Session session) {
        // Keeps its own reference because getVisibleEntityIds and getVmwareLeaf need the session
        // itself.
        this.session = session;
        super.setConnectorFromSession(session);
    }

}
