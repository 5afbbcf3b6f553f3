/*
 * Maps CurrentConfiguration objects to entity_configuration_current, which links a host to the
 * configuration it currently uses. Each row holds a host_id, checked against entity, and a
 * configuration_id, checked against entity_configuration. The loader reads a row by host_id,
 * CurrentConfigurationLoader joins on configuration_id, and the saver updates configuration_id.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class EntityConfigurationCurrentTable extends TableMetaData<CurrentConfiguration> {

    public static final String name = "entity_configuration_current";

    public EntityConfigurationCurrentTable() {
        setTableName(name);
        // This primary key is built with only a property name, unlike the other tables here, which
        // also name a column.
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));
        // Both columns are held in locals so that the two foreign keys below refer to the same
        // registered objects.
        ColumnMetaData hostIdColumn = new ColumnMetaData("hostId", ColumnType.LONG, "host_id");
        ColumnMetaData configurationColumn = new ColumnMetaData("configurationId", ColumnType.LONG, "configuration_id");
        addColumn(hostIdColumn);
        addColumn(configurationColumn);
        // host_id must name an existing entity.entity_id.
        ForeignKeyConstraint hostFK = new ForeignKeyConstraint("FKBB5A4BD43D505DE4", hostIdColumn, "entity", "entity_id", new IndexInfo("IDX_105"));
        addForeignKeyConstraint(hostFK);
        // configuration_id must name an existing entity_configuration row.
        ForeignKeyConstraint configurationFK = new ForeignKeyConstraint("FKBB5A4BD4280DFBB1", configurationColumn, "entity_configuration",
                "entity_configuration_id", new IndexInfo("IDX_106"));
        addForeignKeyConstraint(configurationFK);
    }

    @Override
    protected CurrentConfiguration createRowObject() {
        return new CurrentConfiguration();
    }
}
