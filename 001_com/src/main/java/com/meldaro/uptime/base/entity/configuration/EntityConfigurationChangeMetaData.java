/*
 * Maps EntityConfigurationChange to the entity_configuration_change table with an id key, an
 * entity id, a text description and a sample time. Unlike the sibling mappings it declares no
 * foreign key constraint, so entity_id is an ordinary long column here.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class EntityConfigurationChangeMetaData extends TableMetaData<EntityConfigurationChange> {
    
    public EntityConfigurationChangeMetaData() {
        setTableName("entity_configuration_change");
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "entity_configuration_change_id"));
        addColumn(new ColumnMetaData("entityId", ColumnType.LONG, "entity_id"));
        // description is typed TEXT rather than STRING and keeps its property name as the column
        // name.
        addColumn(new ColumnMetaData("description", ColumnType.TEXT));
        // sampleTime is stored as a DATE in the column sampletime.
        addColumn(new ColumnMetaData("sampleTime", ColumnType.DATE, "sampletime"));
    }

    @Override
    protected EntityConfigurationChange createRowObject() {
        return new EntityConfigurationChange();
    }
}
