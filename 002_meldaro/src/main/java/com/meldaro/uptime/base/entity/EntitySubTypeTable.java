/*
 * Declares the entity_subtype table layout: its key, its name and class name columns, and a link
 * to entity_type, with EntitySubType as the row object.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class EntitySubTypeTable extends TableMetaData<EntitySubType> {

    public final static String name = "entity_subtype";

    public EntitySubTypeTable() {
        setTableName(name);

        // Maps the id property to the entity_subtype_id column.
        final ColumnMetaData pkMetaData = new ColumnMetaData("id", ColumnType.LONG, "entity_subtype_id");

        // Auto-increment is off because the key is the fixed SubType enum id that
        // EntitySubType.getId reports, not a generated value.
        pkMetaData.setAutoIncrement(false);

        setPrimaryKey(pkMetaData);
        addColumn(new ColumnMetaData("name", ColumnType.STRING));
        addColumn(new ColumnMetaData("className", ColumnType.STRING, "classname"));


        // Stores the numeric SystemType id reported by EntitySubType.getEntityTypeId, constrained
        // below to exist in entity_type.
        final ColumnMetaData typeIdMetaData = new ColumnMetaData("entityTypeId", ColumnType.LONG, "entity_type_id");

        addColumn(typeIdMetaData);

        final ForeignKeyConstraint entityTypeFK = new ForeignKeyConstraint(
                "FK9F8251EE234E6C3",
                typeIdMetaData, "entity_type", "entity_type_id",
                new IndexInfo("IDX_017"));

        addForeignKeyConstraint(entityTypeFK);
    }

    @Override
    protected EntitySubType createRowObject() {
        return new EntitySubType();
    }
}
