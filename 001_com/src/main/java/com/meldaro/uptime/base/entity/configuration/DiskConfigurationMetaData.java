/*
 * Maps DiskConfiguration to the entity_configuration_disc table, pairing each property with its
 * column name. The configurationId column carries a foreign key and index to entity_configuration,
 * which links every disk row to a configuration record. createRowObject gives the empty objects
 * that rows are read into.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class DiskConfigurationMetaData extends TableMetaData<DiskConfiguration> {
    public DiskConfigurationMetaData() {
        setTableName("entity_configuration_disc");
        // The primary key property id is stored in entity_configuration_disc_id rather than in a
        // column called id.
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "entity_configuration_disc_id"));
        addColumn(new ColumnMetaData("bsdName", ColumnType.STRING, "bsdname"));
        addColumn(new ColumnMetaData("sysVName", ColumnType.STRING, "sysvname"));
        addColumn(new ColumnMetaData("windowsVolumes", ColumnType.STRING,
        		"windows_volumes"));
        // Kept in a local variable so the same column metadata is both added as a column and
        // referenced by the foreign key below.
        ColumnMetaData configurationIdMetaData = new ColumnMetaData("configurationId", 
                ColumnType.LONG, "entity_configuration_id");
        addColumn(configurationIdMetaData);
        ForeignKeyConstraint foreignKeyConstraint = new ForeignKeyConstraint("FKEE1B951AFAF75C8D", 
                configurationIdMetaData, "entity_configuration", "entity_configuration_id", new IndexInfo("IDX_012"));
        addForeignKeyConstraint(foreignKeyConstraint);
    }

    @Override
    protected DiskConfiguration createRowObject() {
        return new DiskConfiguration();
    }
}
