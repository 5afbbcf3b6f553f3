/*
 * Describes the entity_configuration_current table to the mapping layer: an id primary key plus
 * host id and configuration id columns. Each of those two columns is tied by a foreign key, with
 * its own index, to the entity and entity_configuration tables. createRowObject supplies the blank
 * CurrentConfiguration objects that rows are read into.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class CurrentConfigurationMetaData extends
        TableMetaData<CurrentConfiguration> {
    
    public CurrentConfigurationMetaData() {
        setTableName("entity_configuration_current");
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));
        // The first argument names the object property and the third the table column, so hostId
        // is stored in host_id.
        ColumnMetaData hostIdColumn = new ColumnMetaData("hostId", ColumnType.LONG, "host_id");
        ColumnMetaData configurationColumn = new ColumnMetaData("configurationId", 
                ColumnType.LONG, "configuration_id"); 
        addColumn(hostIdColumn);
        addColumn(configurationColumn);
        // The constraint reuses the column object added above, so the foreign key binds to exactly
        // that registered column.
        ForeignKeyConstraint hostFK = new ForeignKeyConstraint("FKBB5A4BD43D505DE4", 
                hostIdColumn, "entity", "entity_id", new IndexInfo("IDX_105"));
        addForeignKeyConstraint(hostFK);
        ForeignKeyConstraint configurationFK = new ForeignKeyConstraint("FKBB5A4BD4280DFBB1", 
                configurationColumn, "entity_configuration", "entity_configuration_id", 
                new IndexInfo("IDX_106"));
        addForeignKeyConstraint(configurationFK);
    }

    @Override
    protected CurrentConfiguration createRowObject() {
        return new CurrentConfiguration();
    }
}
