/*
 * Maps EntityConfigurationChange objects to the entity_configuration_change table. Each change row
 * has a generated key, the entity it belongs to, a text description and a sample time.
 * createRowObject supplies the empty object that each read row is filled into.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class EntityConfigurationChangeTable extends TableMetaData<EntityConfigurationChange> {
    public static final String name = "entity_configuration_change";


    public EntityConfigurationChangeTable() {
        setTableName(name);
        // Each column pairs a property name with a column name. The primary key property id is
        // stored in entity_configuration_change_id.
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "entity_configuration_change_id"));
        addColumn(new ColumnMetaData("entityId", ColumnType.LONG, "entity_id"));
        // This is the one column in these tables typed TEXT instead of STRING, and it is given no
        // separate column name.
        addColumn(new ColumnMetaData("description", ColumnType.TEXT));
        addColumn(new ColumnMetaData("sampleTime", ColumnType.DATE, "sampletime"));
    }

    @Override
    protected EntityConfigurationChange createRowObject() {
        return new EntityConfigurationChange();
    }

}
