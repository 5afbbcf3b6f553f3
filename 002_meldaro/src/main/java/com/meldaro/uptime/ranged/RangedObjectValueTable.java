/*
 * Describes the ranged_object_value table: a long id key, the owning object's id, an indexed name,
 * a float value and an indexed sample time. A foreign key links ranged_object_id to
 * ranged_object.id, and createRowObject supplies empty RangedObjectValue rows.
 */
package com.meldaro.uptime.ranged;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class RangedObjectValueTable extends TableMetaData<RangedObjectValue> {

    public static final String name = "ranged_object_value";

    public RangedObjectValueTable() {
        setTableName(name);
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));

        // Kept in a variable because the foreign key below must refer to the same column object.
        ColumnMetaData rangedObjectIdColumn = new ColumnMetaData("rangedObjectId", ColumnType.LONG, "ranged_object_id");
        addColumn(rangedObjectIdColumn);
        addColumn(new ColumnMetaData("name", ColumnType.STRING, "name", new IndexInfo("RANGED_NAME_IDX")));
        addColumn(new ColumnMetaData("value", ColumnType.FLOAT));
        addColumn(new ColumnMetaData("sampleTime", ColumnType.DATE, "sample_time", new IndexInfo("RANGED_SAMPLE_TIME_IDX")));

        // With this constraint, values must refer to an existing object row, which is why the
        // deleter removes values before their object.
        ForeignKeyConstraint fkc = new ForeignKeyConstraint("FK74D2E2E92362BFC", rangedObjectIdColumn, "ranged_object", "id", new IndexInfo("IDX_042"));
        addForeignKeyConstraint(fkc);
    }

    @Override
    protected RangedObjectValue createRowObject() {
        return new RangedObjectValue();
    }
}
