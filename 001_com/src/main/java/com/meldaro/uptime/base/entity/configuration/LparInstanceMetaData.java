/*
 * Maps LparInstance to entity_lpar_instance, with columns for instance name, hostname and lpar id.
 * configurationId is linked by foreign key and index to entity_configuration, so each instance row
 * belongs to a configuration record. createRowObject returns the blank objects that rows are read
 * into.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class LparInstanceMetaData extends TableMetaData<LparInstance> {

    public LparInstanceMetaData() {
        setTableName("entity_lpar_instance");
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "entity_lpar_instance_id"));
        // The instanceName property is stored in a column called name.
        addColumn(new ColumnMetaData("instanceName", ColumnType.STRING, "name"));
        addColumn(new ColumnMetaData("hostname", ColumnType.STRING));
        addColumn(new ColumnMetaData("lparId", ColumnType.LONG, "lpar_id"));
        // Reused by the foreign key below, so the constraint binds to this registered column.
        ColumnMetaData configurationIdMetaData = new ColumnMetaData("configurationId",
                ColumnType.LONG, "entity_configuration_id");
        addColumn(configurationIdMetaData);
        ForeignKeyConstraint foreignKeyConstraint = new ForeignKeyConstraint("FKC0C8A583FAF75C8D",
                configurationIdMetaData, "entity_configuration", "entity_configuration_id", new IndexInfo("IDX_104"));
        addForeignKeyConstraint(foreignKeyConstraint);
    }

    @Override
    protected LparInstance createRowObject() {
        return new LparInstance();
    }
}
