/*
 * Describes how VirtualCenterAgentWmiSettings rows map to the vcenter_agent_wmi_settings table,
 * pairing each bean property name with a column name and type. The virtual center id is the
 * primary key, so there is one settings row per id. It is also a foreign key to vmware_object, and
 * createRowObject supplies an empty instance for each row.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class VirtualCenterAgentWmiSettingsTable extends TableMetaData<VirtualCenterAgentWmiSettings> {

    /**
     * Must stay equal to the literal passed to setTableName below.
     */
    public static final String name = "vcenter_agent_wmi_settings";

    public VirtualCenterAgentWmiSettingsTable() {
        setTableName("vcenter_agent_wmi_settings");
        addVmwareObjectIdColumn();
        addColumn(new ColumnMetaData("useWmi", ColumnType.BOOLEAN, "use_wmi"));
        addColumn(new ColumnMetaData("useGlobalWmiSettings", ColumnType.BOOLEAN, "use_global_wmi_settings"));
        addColumn(new ColumnMetaData("wmiDomain", ColumnType.STRING, "wmi_domain"));
        addColumn(new ColumnMetaData("wmiUsername", ColumnType.STRING, "wmi_username"));
        // The column holds the encrypted text, because it maps to encryptedWmiPassword rather than
        // to the decrypting getter.
        addColumn(new ColumnMetaData("encryptedWmiPassword", ColumnType.STRING, "wmi_password"));

        addColumn(new ColumnMetaData("useAgent", ColumnType.BOOLEAN, "use_agent"));
        addColumn(new ColumnMetaData("useGlobalAgentSettings", ColumnType.BOOLEAN, "use_global_agent_settings"));
        addColumn(new ColumnMetaData("agentPort", ColumnType.INTEGER, "agent_port"));
        addColumn(new ColumnMetaData("agentUseSsl", ColumnType.BOOLEAN, "agent_ssl"));

    }

    /**
     * Builds the id column, makes it the primary key and ties it to vmware_object.vmware_object_id
     * under the constraint name FKVCAWSVMWAREOBJECT.
     */
    private void addVmwareObjectIdColumn() {
        final ColumnMetaData hostIdColumn = new ColumnMetaData("virtualCenterId", ColumnType.LONG, "virtual_center_id");

        setPrimaryKey(hostIdColumn);

        final ForeignKeyConstraint entityIdConstraint = new ForeignKeyConstraint("FKVCAWSVMWAREOBJECT",
                hostIdColumn, "vmware_object", "vmware_object_id");

        addForeignKeyConstraint(entityIdConstraint);
    }

    @Override
    protected VirtualCenterAgentWmiSettings createRowObject() {
        return new VirtualCenterAgentWmiSettings();
    }
}
