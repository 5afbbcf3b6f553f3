/*
 * Describes how the "entity" table maps onto UptimeHost objects and how rows are turned back into
 * objects. The constructor registers the primary key, the data columns and two foreign keys, each
 * tying a column to another table and naming an index. populateObject reads entity_type_id first
 * and uses it to choose which UptimeHost subclass to build. It then fills the primary key and
 * every registered column through updateField. A failure on any column is logged at debug level
 * and rethrown unchecked, so no partly filled host is ever returned.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.base.ems.datacenter.DataCenter;
import com.meldaro.uptime.base.entity.application.Application;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

import java.sql.ResultSet;
import java.sql.SQLException;

public class EntityTable extends TableMetaData<UptimeHost> {

    /**
     * Must stay equal to the string given to setTableName below; the two are separate literals and
     * have to be changed together.
     */
    public static final String name = "entity";

    public EntityTable() {
        this.setTableName("entity");
        // The first argument is the property, the last the column; here property hostId is read
        // from column entity_id, the same column populateObject later uses to fill the host's id.
        this.setPrimaryKey(new ColumnMetaData("hostId", ColumnType.LONG, "entity_id"));
        this.addColumn(new ColumnMetaData("hostTypeId", ColumnType.INTEGER, "entity_type_id"));
        this.addColumn(new ColumnMetaData("hostname", ColumnType.STRING, "name"));
        this.addColumn(new ColumnMetaData("displayName", ColumnType.STRING, "display_name"));
        // Two-argument columns give no separate column name, so the property name is the only name
        // supplied.
        this.addColumn(new ColumnMetaData("description", ColumnType.STRING));
        this.addColumn(new ColumnMetaData("numProcsToGet", ColumnType.INTEGER, "num_procs_to_retrieve"));
        this.addColumn(new ColumnMetaData("monitored", ColumnType.BOOLEAN));
        this.addColumn(new ColumnMetaData("custom1", ColumnType.STRING));
        this.addColumn(new ColumnMetaData("custom2", ColumnType.STRING));
        this.addColumn(new ColumnMetaData("custom3", ColumnType.STRING));
        this.addColumn(new ColumnMetaData("custom4", ColumnType.STRING));
        this.addColumn(new ColumnMetaData("hostSubtypeId", ColumnType.INTEGER, "entity_subtype_id"));
        this.addColumn(new ColumnMetaData("gsCpuWarn", ColumnType.INTEGER, "gs_cpu_warn"));
        this.addColumn(new ColumnMetaData("gsCpuCrit", ColumnType.INTEGER, "gs_cpu_crit"));
        this.addColumn(new ColumnMetaData("gsDiskBusyWarn", ColumnType.INTEGER, "gs_diskbusy_warn"));
        this.addColumn(new ColumnMetaData("gsDiskBusyCrit", ColumnType.INTEGER, "gs_diskbusy_crit"));
        this.addColumn(new ColumnMetaData("gsDiskFullWarn", ColumnType.INTEGER, "gs_diskfull_warn"));
        this.addColumn(new ColumnMetaData("gsDiskFullCrit", ColumnType.INTEGER, "gs_diskfull_crit"));
        this.addColumn(new ColumnMetaData("gsSwapWarn", ColumnType.INTEGER, "gs_swap_warn"));
        this.addColumn(new ColumnMetaData("gsSwapCrit", ColumnType.INTEGER, "gs_swap_crit"));
        this.addColumn(new ColumnMetaData("createTimestamp", ColumnType.DATE, "create_timestamp"));
        this.addColumn(new ColumnMetaData("modifyTimestamp", ColumnType.DATE, "modify_timestamp"));
        // Kept in a local so the foreign key below can refer to this very column object instead of
        // a second copy.
        ColumnMetaData entityGroupIdColumn = new ColumnMetaData("entityGroupId", ColumnType.LONG, "entity_group_id");
        this.addColumn(entityGroupIdColumn);
        this.addColumn(new ColumnMetaData("erdcBaseId", ColumnType.LONG, "defining_erdc_base_id"));
        // Kept in a local for the same reason: replicationGroupFK must point at the registered
        // column object.
        ColumnMetaData replicationGroupColumn = new ColumnMetaData("replicationGroupId", ColumnType.LONG, "replication_group_id");
        this.addColumn(replicationGroupColumn);

        // Links entity_group_id to entity_group.entity_group_id; the constraint and index names
        // are passed through unchanged.
        ForeignKeyConstraint entityGroupFK = new ForeignKeyConstraint("FKB29DE3E3C208DFC2", entityGroupIdColumn, "entity_group", "entity_group_id", new IndexInfo("IDX_010"));
        this.addForeignKeyConstraint(entityGroupFK);

        // Links replication_group_id to replication_group.id with its own named index.
        ForeignKeyConstraint replicationGroupFK = new ForeignKeyConstraint("FKREPLICATIONGROUPID", replicationGroupColumn, "replication_group", "id", new IndexInfo("REPLICATION_GROUP_IDX"));
        this.addForeignKeyConstraint(replicationGroupFK);
    }

    /**
     * Always builds a plain UptimeHost; the subclass choice happens only in populateObject, which
     * does not call this method.
     */
    @Override
    protected UptimeHost createRowObject() {
        return new UptimeHost();
    }

    @Override
    public UptimeHost populateObject(ResultSet rs) throws SQLException {
        // The type id is read straight from the row before any column is processed, because the
        // concrete class must exist before fields can be set on it.
        int entityTypeId = rs.getInt("entity_type_id");
        EntityTypes.SystemType systemType = EntityTypes.SystemType.getType(entityTypeId);
        UptimeHost host;
        if (systemType == EntityTypes.SystemType.ServiceLevelAgreement) {
            host = new ServiceLevelAgreement();
        } else if (systemType == EntityTypes.SystemType.Application) {
            host = new Application();
        } else if (systemType == EntityTypes.SystemType.DataCenter) {
            host = new DataCenter();
        } else {
            host = new UptimeHost();
        }

        // The primary key is registered with setPrimaryKey rather than addColumn, so it gets its
        // own call; the registered columns are then filled in getColumns order.
        updateField(rs, host, getPrimaryKey());
        for (ColumnMetaData column : getColumns()) {
            updateField(rs, host, column);
        }
        return host;
    }

    /**
     * Wraps any exception, checked or not, in a RuntimeException after a debug log that names the
     * column, so populateObject stops at the first column that fails.
     */
    private void updateField(ResultSet rs, UptimeHost host, ColumnMetaData column) {
        try {
            column.setPropertyFromResultSet(rs, host);
        } catch (Exception e) {
            StackLogger.debug(this, e, "Error updating field: %s", column);
            throw new RuntimeException(e);
        }
    }

}
