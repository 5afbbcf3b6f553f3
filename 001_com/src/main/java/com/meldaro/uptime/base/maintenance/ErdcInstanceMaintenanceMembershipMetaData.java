/*
 * Describes the erdc_instance_maintenance join table: two long columns, each with a foreign key.
 * Only the maintenance key declares an index.
 */
package com.meldaro.uptime.base.maintenance;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ErdcInstanceMaintenanceMembershipMetaData extends TableMetaData<ErdcInstanceMaintenanceMembership> {

    public ErdcInstanceMaintenanceMembershipMetaData() {
        setTableName("erdc_instance_maintenance");
        ColumnMetaData erdcInstanceIdColumn =
                new ColumnMetaData("erdcInstanceId", ColumnType.LONG, "erdc_instance_id");
        addColumn(erdcInstanceIdColumn);
        ColumnMetaData maintenanceIdColumn =
                new ColumnMetaData("maintenanceId", ColumnType.LONG, "maintenance_id");
        addColumn(maintenanceIdColumn);
        addForeignKeyConstraint(new ForeignKeyConstraint("FKBD90D2DCA8352F11", maintenanceIdColumn,
                "maintenance", "maintenance_id", new IndexInfo("IDX_030")));
        // Unlike the maintenance key above, this constraint is given no IndexInfo.
        addForeignKeyConstraint(new ForeignKeyConstraint("FKBD90D2DC7ACAEFF3", erdcInstanceIdColumn,
                "erdc_instance", "erdc_instance_id"));
        // The instance column is passed first and the maintenance column second.
        setJoinTable(erdcInstanceIdColumn, maintenanceIdColumn);
    }

    @Override
    protected ErdcInstanceMaintenanceMembership createRowObject() {
        return new ErdcInstanceMaintenanceMembership();
    }
}
