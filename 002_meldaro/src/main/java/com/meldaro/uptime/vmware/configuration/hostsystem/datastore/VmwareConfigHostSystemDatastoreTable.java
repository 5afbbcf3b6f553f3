/*
 * Describes the vmware_config_host_datastore table that maps HostSystemDatastore rows by a long id
 * key. It has long columns for the host's object id, the datastore's object id, capacity and free
 * space, and string columns for type and device path.
 */
package com.meldaro.uptime.vmware.configuration.hostsystem.datastore;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class VmwareConfigHostSystemDatastoreTable extends TableMetaData<HostSystemDatastore> {
    public static final String name = "vmware_config_host_datastore";

    public VmwareConfigHostSystemDatastoreTable() {
        setTableName(name);
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));

        ColumnMetaData hostSystemVmwareObjectIdMetaData = new ColumnMetaData("vmwareObjectId", ColumnType.LONG, "vmware_object_id");
        addColumn(hostSystemVmwareObjectIdMetaData);

        ColumnMetaData datastoreVmwareObjectIdMetaData = new ColumnMetaData("datastoreId", ColumnType.LONG, "datastore_id");
        addColumn(datastoreVmwareObjectIdMetaData);

        addColumn(new ColumnMetaData("capacity", ColumnType.LONG));

        addColumn(new ColumnMetaData("free", ColumnType.LONG));

        addColumn(new ColumnMetaData("type", ColumnType.STRING));

        addColumn(new ColumnMetaData("devicePath", ColumnType.STRING, "device_path"));

        // Both host and datastore ids reference vmware_object.vmware_object_id, each through its
        // own named constraint and index, so one vmware_object table holds both hosts and
        // datastores.
        ForeignKeyConstraint hostSystemFk = new ForeignKeyConstraint("FK_DATASTORE_VMWARE_HOST_ID", hostSystemVmwareObjectIdMetaData, "vmware_object", "vmware_object_id", new IndexInfo(
                "IDX_DATASTORE_VMWARE_HOST_ID"));

        ForeignKeyConstraint datastoreFk = new ForeignKeyConstraint("FK_HOST_CONFIG_DATASTORE_ID", datastoreVmwareObjectIdMetaData, "vmware_object", "vmware_object_id", new IndexInfo(
                "IDX_HOST_CONFIG_DATASTORE_ID"));

        addForeignKeyConstraint(hostSystemFk);
        addForeignKeyConstraint(datastoreFk);
    }

    @Override
    protected HostSystemDatastore createRowObject() {
        return new HostSystemDatastore();
    }

}
