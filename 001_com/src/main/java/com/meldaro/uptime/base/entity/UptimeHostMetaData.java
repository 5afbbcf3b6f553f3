/*
 * Describes how host rows map to the entity table: the primary key, each column with its property
 * and type, and two foreign keys with their indexes. populateObject reads entity_type_id first to
 * choose the concrete class (service level agreement, application, data center, one of several
 * VMware classes, or plain UptimeHost). It then copies the key and each registered column into
 * that object. A column that fails to copy aborts the whole row with an unchecked exception.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.base.ems.datacenter.DataCenter;
import com.meldaro.uptime.base.util.Debug;
import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;
import com.meldaro.uptime.vmware.Cluster;
import com.meldaro.uptime.vmware.ComputeResource;
import com.meldaro.uptime.vmware.Datacenter;
import com.meldaro.uptime.vmware.Folder;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.ResourcePool;
import com.meldaro.uptime.vmware.VirtualApp;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualMachine;

import java.sql.ResultSet;
import java.sql.SQLException;

public class UptimeHostMetaData extends TableMetaData<UptimeHost> {

    public UptimeHostMetaData() {

        setTableName("entity");

        // Each ColumnMetaData pairs a bean property name with a column type and, where a third
        // argument is given, the SQL column name in entity.
        setPrimaryKey(new ColumnMetaData("hostId", ColumnType.LONG,
                "entity_id"));

        addColumn(new ColumnMetaData("hostTypeId", ColumnType.INTEGER,
                "entity_type_id"));

        addColumn(new ColumnMetaData("hostname", ColumnType.STRING, "name"));

        addColumn(new ColumnMetaData("displayName", ColumnType.STRING,
                "display_name"));

        addColumn(new ColumnMetaData("description", ColumnType.STRING));

        addColumn(new ColumnMetaData("numProcsToGet", ColumnType.INTEGER,
                "num_procs_to_retrieve"));

        addColumn(new ColumnMetaData("monitored", ColumnType.BOOLEAN));

        addColumn(new ColumnMetaData("custom1", ColumnType.STRING));

        addColumn(new ColumnMetaData("custom2", ColumnType.STRING));

        addColumn(new ColumnMetaData("custom3", ColumnType.STRING));

        addColumn(new ColumnMetaData("custom4", ColumnType.STRING));

        addColumn(new ColumnMetaData("hostSubtypeId", ColumnType.INTEGER,
                "entity_subtype_id"));

        // Warning and critical integer pairs for CPU, disk busy, disk full and swap, each stored
        // in its own gs_ column.
        addColumn(new ColumnMetaData("gsCpuWarn", ColumnType.INTEGER,
                "gs_cpu_warn"));

        addColumn(new ColumnMetaData("gsCpuCrit", ColumnType.INTEGER,
                "gs_cpu_crit"));

        addColumn(new ColumnMetaData("gsDiskBusyWarn", ColumnType.INTEGER,
                "gs_diskbusy_warn"));

        addColumn(new ColumnMetaData("gsDiskBusyCrit", ColumnType.INTEGER,
                "gs_diskbusy_crit"));

        addColumn(new ColumnMetaData("gsDiskFullWarn", ColumnType.INTEGER,
                "gs_diskfull_warn"));

        addColumn(new ColumnMetaData("gsDiskFullCrit", ColumnType.INTEGER,
                "gs_diskfull_crit"));

        addColumn(new ColumnMetaData("gsSwapWarn", ColumnType.INTEGER,
                "gs_swap_warn"));

        addColumn(new ColumnMetaData("gsSwapCrit", ColumnType.INTEGER,
                "gs_swap_crit"));

        addColumn(new ColumnMetaData("createTimestamp", ColumnType.DATE,
                "create_timestamp"));

        addColumn(new ColumnMetaData("modifyTimestamp", ColumnType.DATE,
                "modify_timestamp"));

        // Kept in a local because the entity group foreign key below must refer to this same
        // column object.
        ColumnMetaData entityGroupIdColumn = new ColumnMetaData(
                "entityGroupId", ColumnType.LONG, "entity_group_id");
        addColumn(entityGroupIdColumn);
        addColumn(new ColumnMetaData("erdcBaseId", ColumnType.LONG,
                "defining_erdc_base_id"));
        // Kept in a local for the same reason, for the replication group foreign key.
        ColumnMetaData replicationGroupColumn = new ColumnMetaData("replicationGroupId",
                ColumnType.LONG, "replication_group_id");
        addColumn(replicationGroupColumn);

        // entity_group_id references entity_group.entity_group_id, under a named constraint with
        // index IDX_010.
        ForeignKeyConstraint entityGroupFK = new ForeignKeyConstraint(
                "FKB29DE3E3C208DFC2", entityGroupIdColumn, "entity_group",
                "entity_group_id", new IndexInfo("IDX_010"));
        addForeignKeyConstraint(entityGroupFK);

        // replication_group_id references replication_group.id, indexed by REPLICATION_GROUP_IDX.
        ForeignKeyConstraint replicationGroupFK = new ForeignKeyConstraint(
                "FKREPLICATIONGROUPID", replicationGroupColumn, "replication_group",
                "id", new IndexInfo("REPLICATION_GROUP_IDX"));
        addForeignKeyConstraint(replicationGroupFK);
    }

    /**
     * Gives a plain UptimeHost; populateObject below builds its own object, chosen by type, and
     * does not call this.
     */
    @Override
    protected UptimeHost createRowObject() {
        return new UptimeHost();
    }

    @Override
    public UptimeHost populateObject(ResultSet rs) throws SQLException {

        UptimeHost host;
        // The type is read before any field so that the right subclass is constructed; for
        // example, a row whose type is ServiceLevelAgreement yields a ServiceLevelAgreement, and
        // any type not listed falls through to plain UptimeHost.
        int entityTypeId = rs
                .getInt("entity_type_id");
        EntityTypes.SystemType systemType = EntityTypes.SystemType.getType(entityTypeId);
        if (systemType == EntityTypes.SystemType.ServiceLevelAgreement) {
            host = new ServiceLevelAgreement();
        } else if (systemType == EntityTypes.SystemType.Application) {
            host = new Application();
        } else if (systemType == EntityTypes.SystemType.DataCenter) {
            host = new DataCenter();
        } else if (systemType == EntityTypes.SystemType.VmwareObject) {
            // The subtype is read only for VMware objects, where it picks the specific class.
            int entitySubTypeId = rs
                    .getInt("entity_subtype_id");
            host = getVmwareObject(entitySubTypeId);
        } else {
            host = new UptimeHost();
        }
        
        // The key is copied in its own call, then each column from getColumns; any failure stops
        // the loop.
        updateField(rs, host, getPrimaryKey());
        
        for (ColumnMetaData column : getColumns()) {
            updateField(rs, host, column);
        }
        return host;
    }

    // Maps the VMware entity subtype id to the matching host class.
    private UptimeHost getVmwareObject(int entitySubTypeId) {
        // Subtype ids 13 through 21 each map to one class; for example, 18 gives VirtualMachine
        // and 16 gives Cluster. Any other id, including the 0 that getInt returns for a NULL
        // entity_subtype_id, gives a plain UptimeHost.
        if(entitySubTypeId == 13L) {
            return new VirtualCenter();
        }
        if(entitySubTypeId == 15L) {
            return new HostSystem();
        }
        if(entitySubTypeId == 18L) {
            return new VirtualMachine();
        }
        if(entitySubTypeId == 17L) {
            return new ComputeResource();
        }
        if(entitySubTypeId == 16L) {
            return new Cluster();
        }
        if(entitySubTypeId == 19L) {
            return new ResourcePool();
        }
        if(entitySubTypeId == 21L) {
            return new Folder();
        }
        if(entitySubTypeId == 14L) {
            return new Datacenter();
        }
        if(entitySubTypeId == 20L) {
            return new VirtualApp();
        }
        return new UptimeHost();
    }

    /**
     * Any exception while copying one column is printed along with that column's name, then
     * rethrown wrapped in a RuntimeException, so the caller gets a failure rather than a partly
     * filled host.
     */
    private void updateField(ResultSet rs, UptimeHost host, ColumnMetaData column) {
        try {
            column.setPropertyFromResultSet(rs, host);
        } catch (Exception e) {
            Debug.printStackTrace(e);
            System.err.println(column.getColumnName());
            throw new RuntimeException(e);
        }
    }
}
