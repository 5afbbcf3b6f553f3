/*
 * Describes the group_maintenance table and maps each row to an EntityGroupMaintenanceMembership.
 * The table has long group_id and maintenance_id columns and a boolean recursive column. It
 * declares foreign keys to the maintenance and entity_group tables and is marked as a join table
 * between its two id columns.
 */
package com.meldaro.uptime.base.maintenance;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class EntityGroupMaintenanceMembershipTable extends TableMetaData<EntityGroupMaintenanceMembership> {

    /**
     * MaintenanceDependencyCounter uses this name to count the group rows that reference a
     * maintenance id.
     */
    public static final String name = "group_maintenance";

    public EntityGroupMaintenanceMembershipTable() {
        setTableName(name);
        ColumnMetaData groupIdColumn = new ColumnMetaData("groupId", ColumnType.LONG, "group_id");
        addColumn(groupIdColumn);
                
        ColumnMetaData maintenanceIdColumn = new ColumnMetaData("maintenanceId", ColumnType.LONG, "maintenance_id");
        addColumn(maintenanceIdColumn);
        
        // Holds the recursive flag that HostMaintenanceSaver writes for each group; in
        // HostMaintenanceSaver the same flag also picks the descendant-ids loader.
        this.addColumn(new ColumnMetaData("recursive", ColumnType.BOOLEAN, "recursive"));
        
        this.addForeignKeyConstraint(new ForeignKeyConstraint("FK_GROUP", maintenanceIdColumn, "maintenance", 
                "maintenance_id", new IndexInfo("IDX_111")));
        this.addForeignKeyConstraint(new ForeignKeyConstraint("FK_GROUP_MAINTENANCE", groupIdColumn, "entity_group", 
                "entity_group_id", new IndexInfo("IDX_112")));
        // Marks the two id columns as the join between maintenance and entity_group, which
        // CascadingLoader lookups by maintenance_id rely on.
        setJoinTable(maintenanceIdColumn, groupIdColumn);
    }

    @Override
    protected EntityGroupMaintenanceMembership createRowObject() {
        // Returns an empty row object for the base class to fill from each result row.
        return new EntityGroupMaintenanceMembership();
    }
}
