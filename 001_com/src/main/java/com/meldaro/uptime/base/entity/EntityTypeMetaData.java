/*
 * Maps EntityType onto the entity_type table, with primary key entity_type_id and a string name
 * column. createRowObject supplies a blank EntityType.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class EntityTypeMetaData extends TableMetaData<EntityType> {

    public EntityTypeMetaData() {
        setTableName("entity_type");
        ColumnMetaData pkMetaData = new ColumnMetaData("id", ColumnType.LONG, "entity_type_id");
        // No auto-increment, because ids come from the SystemType constants (1 to 6) through
        // EntityType.getId.
        pkMetaData.setAutoIncrement(false);
        setPrimaryKey(pkMetaData);
        addColumn(new ColumnMetaData("name", ColumnType.STRING));
    }

    @Override
    protected EntityType createRowObject(){
        return new EntityType();
    }
}
