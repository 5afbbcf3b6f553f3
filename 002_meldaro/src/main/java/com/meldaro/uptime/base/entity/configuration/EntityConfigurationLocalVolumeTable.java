/*
 * Maps VolumeConfiguration objects to entity_configuration_lvm, one row per volume of a stored
 * configuration. Each row holds the disk name, volume, mount and disk group, plus a
 * configurationId. A foreign key links that configurationId to the owning entity_configuration
 * row.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class EntityConfigurationLocalVolumeTable extends TableMetaData<VolumeConfiguration> {
    public static final String name = "entity_configuration_lvm";

    public EntityConfigurationLocalVolumeTable() {
        setTableName(name);
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "entity_configuration_lvm_id"));
        // The properties diskName and diskGroup are stored in the lower-case columns diskname and
        // diskgroup.
        addColumn(new ColumnMetaData("diskName", ColumnType.STRING, "diskname"));
        addColumn(new ColumnMetaData("volume", ColumnType.STRING));
        // The property mount is stored in a column named filesystem, not mount.
        addColumn(new ColumnMetaData("mount", ColumnType.STRING, "filesystem"));
        addColumn(new ColumnMetaData("diskGroup", ColumnType.STRING, "diskgroup"));
        // The column is held in a local so the foreign key uses the same registered column object.
        ColumnMetaData configurationIdMetaData = new ColumnMetaData("configurationId", ColumnType.LONG, "entity_configuration_id");
        addColumn(configurationIdMetaData);
        // Each volume row must point at an existing entity_configuration.entity_configuration_id,
        // with an index named IDX_015.
        ForeignKeyConstraint foreignKeyConstraint = new ForeignKeyConstraint("FK9C5397FEFAF75C8D",
                configurationIdMetaData,
                "entity_configuration",
                "entity_configuration_id",
                new IndexInfo("IDX_015"));
        addForeignKeyConstraint(foreignKeyConstraint);
    }

    @Override
    protected VolumeConfiguration createRowObject() {
        return new VolumeConfiguration();
    }

}
