/*
 * Maps DiskConfiguration objects to the table entity_configuration_disc, spelled with "disc". Each
 * row holds the two disk names and the Windows volume text, plus a configurationId. A foreign key
 * links that configurationId to the owning entity_configuration row.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class EntityConfigurationDiskTable extends TableMetaData<DiskConfiguration> {
    public static final String name = "entity_configuration_disc";


    public EntityConfigurationDiskTable() {
        setTableName(name);
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "entity_configuration_disc_id"));
        // Lower-case column names bsdname and sysvname back the two fields that DiskConfiguration
        // uses for equality and ordering.
        addColumn(new ColumnMetaData("bsdName", ColumnType.STRING, "bsdname"));
        addColumn(new ColumnMetaData("sysVName", ColumnType.STRING, "sysvname"));
        // The table stores this value even though it plays no part in DiskConfiguration equality.
        addColumn(new ColumnMetaData("windowsVolumes", ColumnType.STRING, "windows_volumes"));
        // The column is kept in a local so the foreign key uses the same registered column object.
        ColumnMetaData configurationIdMetaData = new ColumnMetaData("configurationId", ColumnType.LONG, "entity_configuration_id");
        addColumn(configurationIdMetaData);
        // Ties each disk row to entity_configuration.entity_configuration_id, with an index named
        // IDX_012.
        ForeignKeyConstraint foreignKeyConstraint = new ForeignKeyConstraint("FKEE1B951AFAF75C8D",
                configurationIdMetaData,
                "entity_configuration",
                "entity_configuration_id",
                new IndexInfo("IDX_012"));
        addForeignKeyConstraint(foreignKeyConstraint);
    }

    @Override
    protected DiskConfiguration createRowObject() {
        return new DiskConfiguration();
    }

}
