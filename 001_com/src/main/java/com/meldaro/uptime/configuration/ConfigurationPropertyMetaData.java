/*
 * Describes the configuration table to the generic data layer and supplies a fresh
 * ConfigurationProperty object for each row.
 */
package com.meldaro.uptime.configuration;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ConfigurationPropertyMetaData extends TableMetaData<ConfigurationProperty> {
    public ConfigurationPropertyMetaData() {
        setTableName("configuration");
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));
        // The object field familyString is stored in the column named family, so the enum is saved
        // as its name text.
        addColumn(new ColumnMetaData("familyString", ColumnType.STRING, "family"));
        addColumn(new ColumnMetaData("name"));
        addColumn(new ColumnMetaData("value",  ColumnType.TEXT));
    }

    @Override
    protected ConfigurationProperty createRowObject() {
        return new ConfigurationProperty();
    }
}
