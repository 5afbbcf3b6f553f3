/*
 * Maps the columns of the servicegroup table to ServiceGroup properties, with id as the primary
 * key. Hosts, masters and entity group ids are not columns here; ServiceGroupPopulator loads them
 * from the membership tables.
 */
package com.meldaro.uptime.base.servicegroup;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ServiceGroupTable extends TableMetaData<ServiceGroup> {

    public static final String name = "servicegroup";

    public ServiceGroupTable() {
        setTableName(name);

        setPrimaryKey(new ColumnMetaData("id"));
        addColumn(new ColumnMetaData("name"));
        addColumn(new ColumnMetaData("description"));
        // Besides plain columns, recursive is stored as a boolean, and created and modified are
        // stored as dates.
        addColumn(new ColumnMetaData("recursive", ColumnType.BOOLEAN));
        addColumn(new ColumnMetaData("created", ColumnType.DATE));
        addColumn(new ColumnMetaData("modified", ColumnType.DATE));

        // The serviceGroupTypeString property is stored as a string in the database column named
        // type.
        addColumn(new ColumnMetaData("serviceGroupTypeString", ColumnType.STRING, "type"));

    }

    @Override
    protected ServiceGroup createRowObject() {
        return new ServiceGroup();
    }

}
