/*
 * Maps CPUConfiguration onto the entity_configuration_cpu table. It declares a primary key, one
 * column per CPU property, and a configuration id column with a foreign key to
 * entity_configuration.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class CPUConfigurationMetaData extends TableMetaData<CPUConfiguration> {

    public CPUConfigurationMetaData() {
        setTableName("entity_configuration_cpu");
        // The inherited id property maps to the column entity_configuration_cpu_id, not to a
        // column named id.
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "entity_configuration_cpu_id"));
        addColumn(new ColumnMetaData("cpuId", ColumnType.LONG, "cpu_id"));
        addColumn(new ColumnMetaData("megaHertz", ColumnType.LONG, "mhz"));
        // These three string columns are built without an explicit column name, unlike the LONG
        // columns above.
        addColumn(new ColumnMetaData("board", ColumnType.STRING));
        addColumn(new ColumnMetaData("module", ColumnType.STRING));
        addColumn(new ColumnMetaData("implementation", ColumnType.STRING));

        // Each CPU row belongs to one entity_configuration row, through this column and the
        // foreign key below.
        ColumnMetaData configurationIdMetaData = new ColumnMetaData("configurationId", ColumnType.LONG,
                "entity_configuration_id");
        addColumn(configurationIdMetaData);
        ForeignKeyConstraint foreignKeyConstraint = new ForeignKeyConstraint("FK9C537583FAF75C8D",
                configurationIdMetaData, "entity_configuration", "entity_configuration_id", new IndexInfo("IDX_011"));
        addForeignKeyConstraint(foreignKeyConstraint);
    }

    @Override
    protected CPUConfiguration createRowObject() {
        return new CPUConfiguration();
    }
}
