/*
 * Maps the entity_type table to EntityType objects, with entity_type_id as the key and name as the
 * only other column.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class EntityTypeTable extends TableMetaData<EntityType> {

    public static final String name = "entity_type";

    public EntityTypeTable() {
        this.setTableName("entity_type");
        ColumnMetaData pkMetaData = new ColumnMetaData("id", ColumnType.LONG, "entity_type_id");
        // The key is marked as not auto-incrementing, because EntityType ids are derived from
        // system type ids and are not generated.
        pkMetaData.setAutoIncrement(false);
        this.setPrimaryKey(pkMetaData);
        this.addColumn(new ColumnMetaData("name", ColumnType.STRING));
    }

    @Override
    protected EntityType createRowObject() {
        return new EntityType();
    }

}
