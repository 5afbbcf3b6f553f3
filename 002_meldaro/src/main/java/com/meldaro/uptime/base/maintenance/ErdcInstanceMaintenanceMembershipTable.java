/*
 * Describes the erdc_instance_maintenance table and maps its rows to
 * ErdcInstanceMaintenanceMembership. The table has long erdc_instance_id and maintenance_id
 * columns, foreign keys to the maintenance and erdc_instance tables, and is marked as a join table
 * between the two.
 */
package com.meldaro.uptime.base.maintenance;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ErdcInstanceMaintenanceMembershipTable extends TableMetaData<ErdcInstanceMaintenanceMembership> {

    /**
     * MaintenanceDependencyCounter uses this name to count instance rows that reference a
     * maintenance id.
     */
    public static final String name = "erdc_instance_maintenance";

    public ErdcInstanceMaintenanceMembershipTable() {
        setTableName(name);
        ColumnMetaData erdcInstanceIdColumn = new ColumnMetaData("erdcInstanceId", ColumnType.LONG, "erdc_instance_id");
        addColumn(erdcInstanceIdColumn);
        
        ColumnMetaData maintenanceIdColumn = new ColumnMetaData("maintenanceId", ColumnType.LONG, "maintenance_id");
        addColumn(maintenanceIdColumn);
        
        this.addForeignKeyConstraint(new ForeignKeyConstraint("FKBD90D2DCA8352F11", maintenanceIdColumn, "maintenance", 
                "maintenance_id", new IndexInfo("IDX_030")));
        // Unlike the maintenance key above, this foreign key is built without an IndexInfo.
        this.addForeignKeyConstraint(new ForeignKeyConstraint("FKBD90D2DC7ACAEFF3", erdcInstanceIdColumn, "erdc_instance", 
               "erdc_instance_id"));
        setJoinTable(erdcInstanceIdColumn, maintenanceIdColumn);
    }

    @Override
    protected ErdcInstanceMaintenanceMembership createRowObject() {
        // Returns an empty row object for the base class to populate.
        return new ErdcInstanceMaintenanceMembership();
    }
}
