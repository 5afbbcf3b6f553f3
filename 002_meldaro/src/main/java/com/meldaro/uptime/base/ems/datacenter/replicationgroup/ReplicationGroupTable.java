/*
 * Maps ReplicationGroup to the replication_group table for the metadata framework. It declares the
 * id primary key and columns for name, description, data center, monitored flag, interval text,
 * last replication date and from date. It also supplies a factory for empty group objects;
 * entityIds has no column here.
 */
package com.meldaro.uptime.base.ems.datacenter.replicationgroup;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ReplicationGroupTable extends TableMetaData<ReplicationGroup> {

    public static final String name = "replication_group";

    public ReplicationGroupTable() {
        setTableName( ReplicationGroupTable.name );
        setPrimaryKey( new ColumnMetaData( "id" ) );
        addColumn( new ColumnMetaData( "name", ColumnType.STRING ) );
        addColumn( new ColumnMetaData( "description", ColumnType.STRING ) );
        // Properties whose column names differ use the three-argument form; name, description and
        // monitored use the two-argument form.
        ColumnMetaData dataCenterId = new ColumnMetaData( "dataCenterId", ColumnType.LONG, "data_center_id" );
        addColumn( dataCenterId );
        addColumn( new ColumnMetaData( "monitored", ColumnType.BOOLEAN ) );
        addColumn( new ColumnMetaData( "intervalFormat", ColumnType.STRING, "interval_format" ) );
        addColumn( new ColumnMetaData( "lastReplicated", ColumnType.DATE, "last_replicated" ) );
        addColumn(new ColumnMetaData("fromDate", ColumnType.DATE, "from_date"));
    }

    @Override
    protected ReplicationGroup createRowObject() {
        return new ReplicationGroup();
    }
}
