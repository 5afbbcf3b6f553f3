package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

/**
 * Maps CPUConfiguration objects to entity_configuration_cpu, one row per CPU of a stored
 * configuration. Alongside the CPU fields, each row carries a configurationId that a foreign key
 * ties to the owning entity_configuration row. That is the same link the disk, file system,
 * interface, volume and LPAR tables use.
 */
public class EntityConfigurationCpuTable extends TableMetaData<CPUConfiguration> {
    public static final String name = "entity_configuration_cpu";


    public EntityConfigurationCpuTable() {
        setTableName(name);
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "entity_configuration_cpu_id"));
        addColumn(new ColumnMetaData("cpuId", ColumnType.LONG, "cpu_id"));
        // The property megaHertz is stored in the column mhz.
        addColumn(new ColumnMetaData("megaHertz", ColumnType.LONG, "mhz"));
        addColumn(new ColumnMetaData("board", ColumnType.STRING));
        addColumn(new ColumnMetaData("module", ColumnType.STRING));
        addColumn(new ColumnMetaData("implementation", ColumnType.STRING));
        // The column is kept in a local variable so that the foreign key below refers to the very
        // object registered as a column.
        ColumnMetaData configurationIdMetaData = new ColumnMetaData("configurationId", ColumnType.LONG, "entity_configuration_id");
        addColumn(configurationIdMetaData);
        // Ties configurationId to entity_configuration.entity_configuration_id, the primary key
        // column of EntityConfigurationTable. The IndexInfo gives the index its name.
        ForeignKeyConstraint foreignKeyConstraint = new ForeignKeyConstraint("FK9C537583FAF75C8D",
                configurationIdMetaData,
                "entity_configuration",
                "entity_configuration_id",
                new IndexInfo("IDX_011"));
        addForeignKeyConstraint(foreignKeyConstraint);
    }

    @Override
    protected CPUConfiguration createRowObject() {
        return new CPUConfiguration();
    }

}
