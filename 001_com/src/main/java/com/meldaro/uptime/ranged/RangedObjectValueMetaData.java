/*
 * Maps RangedObjectValue to the ranged_object_value table: id, the owning object's id, name, float
 * value and sample time. It indexes name and sample_time and declares a foreign key to
 * ranged_object.id.
 */
package com.meldaro.uptime.ranged;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class RangedObjectValueMetaData extends TableMetaData<RangedObjectValue> {

    public RangedObjectValueMetaData(){
        setTableName("ranged_object_value");
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));
        ColumnMetaData objectId = new ColumnMetaData("rangedObjectId", ColumnType.LONG, "ranged_object_id");
        addColumn(objectId);
        addColumn(new ColumnMetaData("name", ColumnType.STRING, "name", new IndexInfo("RANGED_NAME_IDX")));
        addColumn(new ColumnMetaData("value", ColumnType.FLOAT));
        addColumn(new ColumnMetaData("sampleTime", ColumnType.DATE, "sample_time", new IndexInfo("RANGED_SAMPLE_TIME_IDX")));
        // This foreign key from ranged_object_id to ranged_object.id is the reason
        // RangedObjectDeleter removes value rows before the object row.
        addForeignKeyConstraint(new ForeignKeyConstraint("FK74D2E2E92362BFC", objectId, "ranged_object", "id", new IndexInfo("IDX_042")));
    }

    @Override
    protected RangedObjectValue createRowObject() {
        return new RangedObjectValue();
    }
}
