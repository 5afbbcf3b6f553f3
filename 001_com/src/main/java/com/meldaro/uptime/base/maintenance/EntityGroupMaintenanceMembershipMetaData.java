/*
 * Describes the group_maintenance table for the generic loader, saver and deleter. It maps three
 * properties to columns, declares two foreign keys with named indexes, and marks the table as a
 * join table between maintenance and group ids.
 */
package com.meldaro.uptime.base.maintenance;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class EntityGroupMaintenanceMembershipMetaData
        extends TableMetaData<EntityGroupMaintenanceMembership> {

    public EntityGroupMaintenanceMembershipMetaData() {
        setTableName("group_maintenance");
        ColumnMetaData groupIdColumn =
                new ColumnMetaData("groupId", ColumnType.LONG, "group_id");
        addColumn(groupIdColumn);
        ColumnMetaData maintenanceIdColumn =
                new ColumnMetaData("maintenanceId", ColumnType.LONG,
                        "maintenance_id");
        addColumn(maintenanceIdColumn);
        addColumn(new ColumnMetaData("recursive", ColumnType.BOOLEAN,
                "recursive"));
        // maintenance_id must reference an existing row in maintenance.maintenance_id.
        addForeignKeyConstraint(
                new ForeignKeyConstraint("FK_GROUP", maintenanceIdColumn,
                        "maintenance", "maintenance_id", new IndexInfo(
                        "IDX_111")));
        // group_id must reference entity_group.entity_group_id.
        addForeignKeyConstraint(
                new ForeignKeyConstraint("FK_GROUP_MAINTENANCE", groupIdColumn,
                        "entity_group", "entity_group_id",
                        new IndexInfo("IDX_112")));
        // The maintenance column is passed first and the group column second, the opposite order
        // to the erdc instance table.
        setJoinTable(maintenanceIdColumn, groupIdColumn);
    }

    @Override
    protected EntityGroupMaintenanceMembership createRowObject() {
        return new EntityGroupMaintenanceMembership();
    }
}
