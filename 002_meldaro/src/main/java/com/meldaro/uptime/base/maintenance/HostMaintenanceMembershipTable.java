/*
 * Describes the host_maintenance table and maps its rows to UptimeHostMaintenanceMembership. It
 * declares foreign keys to the maintenance and entity tables and marks the table as a join between
 * them. EntitiesInTemporaryMaintenancesLoader and HostMaintenanceSaver read and write host rows
 * through this mapping.
 */
package com.meldaro.uptime.base.maintenance;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class HostMaintenanceMembershipTable extends TableMetaData<UptimeHostMaintenanceMembership> {

    public static final String name = "host_maintenance";

    public HostMaintenanceMembershipTable() {
        setTableName(name);
        // The entityId property is stored in the host_id column, so raw SQL against this table,
        // such as HostMaintenanceDeleter's, filters on host_id.
        ColumnMetaData entityIdColumn = new ColumnMetaData("entityId", ColumnType.LONG, "host_id");
        addColumn(entityIdColumn);
        
        ColumnMetaData maintenanceIdColumn = new ColumnMetaData("maintenanceId", ColumnType.LONG, "maintenance_id");
        addColumn(maintenanceIdColumn);
        
        this.addForeignKeyConstraint(new ForeignKeyConstraint("FK11410AFCA8352F11", maintenanceIdColumn, "maintenance", 
                "maintenance_id", new IndexInfo("IDX_039")));
        // host_id references entity.entity_id.
        this.addForeignKeyConstraint(new ForeignKeyConstraint("FK11410AFC3D505DE4", entityIdColumn, "entity", 
               "entity_id", new IndexInfo("IDX_107")));
        setJoinTable(maintenanceIdColumn, entityIdColumn);
    }

    @Override
    protected UptimeHostMaintenanceMembership createRowObject() {
        return new UptimeHostMaintenanceMembership();
    }
}
