/*
 * Describes the ranged_object table for the generic table-metadata layer: a long id primary key
 * and columns mapping the instanceId, domain, objectType and objectName properties.
 * createRowObject supplies empty RangedObject instances to fill.
 */
package com.meldaro.uptime.ranged;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class RangedObjectTable extends TableMetaData<RangedObject> {

    public static final String name = "ranged_object";

    public RangedObjectTable() {
        setTableName(name);
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));
        // The three-argument form maps a property to a differently named column, while domain uses
        // the one-argument form.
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
