/*
 * Describes how EntitySubType rows map onto the entity_subtype table. The id property is the
 * primary key entity_subtype_id, and its values are not generated by the database. name and
 * className are string columns, and entityTypeId points at entity_type.entity_type_id through a
 * named foreign key with its own index. createRowObject supplies a fresh EntitySubType whenever
 * the TableMetaData base needs a row object.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class EntitySubTypeMetaData extends TableMetaData<EntitySubType> {

    public EntitySubTypeMetaData() {
        setTableName("entity_subtype");
        ColumnMetaData pkMetaData = new ColumnMetaData("id", ColumnType.LONG, "entity_subtype_id");
        // Auto-increment is off because the subtype objects carry their own ids, such as 4 and 6
        // in EntitySubTypesTest.
        pkMetaData.setAutoIncrement(false);
        setPrimaryKey(pkMetaData);
        addColumn(new ColumnMetaData("name", ColumnType.STRING));
        addColumn(new ColumnMetaData("className", ColumnType.STRING, "classname"));
        // Kept in a variable because the foreign key below must reference this same column object.
        ColumnMetaData typeIdMetaData = new ColumnMetaData("entityTypeId", ColumnType.LONG, "entity_type_id");
        addColumn(typeIdMetaData);
        ForeignKeyConstraint entityTypeFK = new ForeignKeyConstraint("FK9F8251EE234E6C3", typeIdMetaData,
                "entity_type", "entity_type_id", new IndexInfo("IDX_017"));
        addForeignKeyConstraint(entityTypeFK);
    }

    @Override
    protected EntitySubType createRowObject(){
        return new EntitySubType();
    }
}
