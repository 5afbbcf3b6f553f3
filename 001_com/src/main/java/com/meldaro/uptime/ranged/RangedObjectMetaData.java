/*
 * Maps RangedObject to the ranged_object table, with a long id primary key and instance, domain,
 * type and name columns. InstanceSaver and InstanceDeleter use it to build their SQL.
 */
package com.meldaro.uptime.ranged;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class RangedObjectMetaData extends TableMetaData<RangedObject> {

    public RangedObjectMetaData(){
        setTableName("ranged_object");
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));
        // Maps the instanceId property to the instance_id column, and likewise for object_type and
        // object_name below.
        addColumn(new ColumnMetaData("instanceId", ColumnType.LONG, "instance_id"));
        addColumn(new ColumnMetaData("domain"));
        addColumn(new ColumnMetaData("objectType", ColumnType.STRING, "object_type"));
        addColumn(new ColumnMetaData("objectName", ColumnType.STRING, "object_name"));
    }

    @Override
    protected RangedObject createRowObject() {
        return new RangedObject();
    }
}
