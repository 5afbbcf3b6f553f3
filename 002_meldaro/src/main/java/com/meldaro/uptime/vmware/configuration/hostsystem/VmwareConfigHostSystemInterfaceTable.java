/*
 * Describes the database table for host physical interfaces. It maps each PhysicalInterface
 * property to a column and ties each row to a vmware_object row through vmware_object_id.
 * createRowObject supplies an empty PhysicalInterface for the base class to use as a row.
 */
package com.meldaro.uptime.vmware.configuration.hostsystem;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class VmwareConfigHostSystemInterfaceTable extends TableMetaData<PhysicalInterface>
{
    public static final String name = "vmware_config_host_interface";

    public VmwareConfigHostSystemInterfaceTable()
    {
        this.setTableName( name );
        this.setPrimaryKey( new ColumnMetaData( "id", ColumnType.LONG ) );
        // This column object is kept in a variable because the foreign key below reuses it as its
        // source column.
        final ColumnMetaData vmwareObjectIdMetaData = new ColumnMetaData( "vmwareObjectId", ColumnType.LONG, "vmware_object_id" );
        this.addColumn( vmwareObjectIdMetaData );
        this.addColumn( new ColumnMetaData( "device", ColumnType.STRING ) );
        this.addColumn( new ColumnMetaData( "speed", ColumnType.INTEGER ) );
        this.addColumn( new ColumnMetaData( "mode", ColumnType.STRING, "speed_mode" ) );
        this.addColumn( new ColumnMetaData( "vSwitch", ColumnType.STRING, "vswitch" ) );
        this.addColumn( new ColumnMetaData( "macAddress", ColumnType.STRING, "mac_address" ) );

        // The constraint makes vmware_object_id reference vmware_object_id in the vmware_object
        // table, and it comes with its own named index.
        ForeignKeyConstraint sampleFk = new ForeignKeyConstraint( "FK_INTERFACE_VMWARE_HOST_ID",
                vmwareObjectIdMetaData, "vmware_object", "vmware_object_id",
                new IndexInfo( "IDX_INTERFACE_VMWARE_HOST_ID" ) );
        this.addForeignKeyConstraint( sampleFk );
    }

    @Override
    protected PhysicalInterface createRowObject()
    {
        return new PhysicalInterface();
    }
}
