/*
 * Maps FileSystemConfiguration objects to entity_configuration_fs, one row per device and mount
 * point of a stored configuration. The configurationId column is shared with the foreign key that
 * ties each row to entity_configuration.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class EntityConfigurationFileSystemTable extends TableMetaData<FileSystemConfiguration> {
    public static final String name = "entity_configuration_fs";


    public EntityConfigurationFileSystemTable() {
        setTableName(name);
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "entity_configuration_fs_id"));
        // device and mount use the two-argument form, with no separate column name.
        addColumn(new ColumnMetaData("device", ColumnType.STRING));
        addColumn(new ColumnMetaData("mount", ColumnType.STRING));
        // The column is held in a local so the foreign key below refers to this same column
        // object.
        ColumnMetaData configurationIdMetaData = new ColumnMetaData("configurationId", ColumnType.LONG, "entity_configuration_id");
        addColumn(configurationIdMetaData);
        // Each file system row must point at an existing
        // entity_configuration.entity_configuration_id, with an index named IDX_013.
        ForeignKeyConstraint foreignKeyConstraint = new ForeignKeyConstraint("FKE402B192FAF75C8D",
                configurationIdMetaData,
                "entity_configuration",
                "entity_configuration_id",
                new IndexInfo("IDX_013"));
        addForeignKeyConstraint(foreignKeyConstraint);
    }

    @Override
    protected FileSystemConfiguration createRowObject() {
        return new FileSystemConfiguration();
    }

}
