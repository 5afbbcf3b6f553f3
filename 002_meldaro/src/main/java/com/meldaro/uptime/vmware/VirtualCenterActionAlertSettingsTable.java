/*
 * Describes the database table that stores VirtualCenterActionAlertSettings. The constructor
 * registers the table name, a long key column and four string profile-id columns, each binding a
 * bean property name to a column name. createRowObject supplies the empty settings object for each
 * row.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class VirtualCenterActionAlertSettingsTable extends TableMetaData<VirtualCenterActionAlertSettings> {

    public static final String name = "vcenter_action_alert_settings";

    public VirtualCenterActionAlertSettingsTable() {
        setTableName(name);
        addVmwareObjectIdColumn();
        addColumn(new ColumnMetaData("alertProfileIdForNewHosts", ColumnType.STRING, "host_alert_id"));
        addColumn(new ColumnMetaData("actionProfileIdForNewHosts", ColumnType.STRING, "host_action_id"));
        addColumn(new ColumnMetaData("alertProfileIdForNewVms", ColumnType.STRING, "vm_alert_id"));
        addColumn(new ColumnMetaData("actionProfileIdForNewVms", ColumnType.STRING, "vm_action_id"));
    }

    private void addVmwareObjectIdColumn() {
        // virtual_center_id is the primary key, which allows one settings row per Virtual Center,
        // and also a foreign key to vmware_object.vmware_object_id.
        ColumnMetaData hostIdColumn = new ColumnMetaData("virtualCenterId", ColumnType.LONG, "virtual_center_id");
        setPrimaryKey(hostIdColumn);

        ForeignKeyConstraint entityIdConstraint = new ForeignKeyConstraint("FKVCWSVMWAREOBJECT", hostIdColumn, "vmware_object", "vmware_object_id");
        addForeignKeyConstraint(entityIdConstraint);
    }

    @Override
    protected VirtualCenterActionAlertSettings createRowObject() {
        return new VirtualCenterActionAlertSettings();
    }
}
