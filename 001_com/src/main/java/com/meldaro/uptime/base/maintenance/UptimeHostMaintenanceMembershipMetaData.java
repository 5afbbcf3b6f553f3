/*
 * Describes the host_maintenance join table, which links host entities to maintenance windows. It
 * has two long columns, host_id and maintenance_id, each with a foreign key and a named index, and
 * no primary key of its own.
 */
package com.meldaro.uptime.base.maintenance;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class UptimeHostMaintenanceMembershipMetaData extends TableMetaData<UptimeHostMaintenanceMembership> {
    
    public UptimeHostMaintenanceMembershipMetaData() {
        setTableName("host_maintenance");
        // The column objects are kept in locals because the same instances go to the foreign keys
        // and to setJoinTable below.
        ColumnMetaData entityIdColumn = new ColumnMetaData("entityId", ColumnType.LONG, "host_id");
        addColumn(entityIdColumn);
        ColumnMetaData maintenanceIdColumn = new ColumnMetaData("maintenanceId", ColumnType.LONG, "maintenance_id");
        addColumn(maintenanceIdColumn);
        
        // Each constraint ties a column here to the key column of the referenced table:
        // maintenance_id to maintenance.maintenance_id, host_id to entity.entity_id.
        addForeignKeyConstraint(new ForeignKeyConstraint("FK11410AFCA8352F11", maintenanceIdColumn, "maintenance", "maintenance_id", new IndexInfo("IDX_039")));
        addForeignKeyConstraint(new ForeignKeyConstraint("FK11410AFC3D505DE4", entityIdColumn, "entity", "entity_id", new IndexInfo("IDX_107")));
        
        setJoinTable(maintenanceIdColumn, entityIdColumn);
    }

    protected UptimeHostMaintenanceMembership createRowObject() {
        return new UptimeHostMaintenanceMembership();
    }
}
