/*
 * Maps FileSystemConfiguration to entity_configuration_fs, where device and mount keep their
 * property names as column names. The configurationId column is linked by foreign key and index to
 * entity_configuration, so every file system row belongs to a configuration record.
 * createRowObject returns the empty instances the mapping layer fills.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class FileSystemConfigurationMetaData extends TableMetaData<FileSystemConfiguration> {
    public FileSystemConfigurationMetaData() {
        setTableName("entity_configuration_fs");
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "entity_configuration_fs_id"));
        addColumn(new ColumnMetaData("device", ColumnType.STRING));
        addColumn(new ColumnMetaData("mount", ColumnType.STRING));
        // Same column object used for the foreign key, so the constraint refers to
        // entity_configuration_id as registered here.
        ColumnMetaData configurationIdMetaData = new ColumnMetaData("configurationId", 
                ColumnType.LONG, "entity_configuration_id");
        addColumn(configurationIdMetaData);
        ForeignKeyConstraint foreignKeyConstraint = new ForeignKeyConstraint("FKE402B192FAF75C8D", 
                configurationIdMetaData, "entity_configuration", "entity_configuration_id", new IndexInfo("IDX_013"));
        addForeignKeyConstraint(foreignKeyConstraint);
    }

    @Override
    protected FileSystemConfiguration createRowObject() {
        return new FileSystemConfiguration();
    }

}
