/*
 * Maps LparInstance objects to entity_lpar_instance, one row per LPAR instance listed in a stored
 * configuration. Each row holds the instance name, host name and LPAR id, plus a configurationId.
 * A foreign key links that configurationId to entity_configuration, as in the other child tables.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class EntityLparInstanceTable extends TableMetaData<LparInstance> {
    public static final String name = "entity_lpar_instance";

    public EntityLparInstanceTable() {
        setTableName(name);
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "entity_lpar_instance_id"));
        // The property instanceName is stored in a column named simply name.
        addColumn(new ColumnMetaData("instanceName", ColumnType.STRING, "name"));
        addColumn(new ColumnMetaData("hostname", ColumnType.STRING));
        // lparId is a LONG column, lpar_id, unlike the string columns lparServer and lparHostname
        // kept on the parent configuration.
        addColumn(new ColumnMetaData("lparId", ColumnType.LONG, "lpar_id"));
        // The column is held in a local so the foreign key below refers to this same column
        // object.
        ColumnMetaData configurationIdMetaData = new ColumnMetaData("configurationId", ColumnType.LONG, "entity_configuration_id");
        addColumn(configurationIdMetaData);
        // Each instance row must point at an existing
        // entity_configuration.entity_configuration_id, with an index named IDX_104.
        ForeignKeyConstraint foreignKeyConstraint = new ForeignKeyConstraint("FKC0C8A583FAF75C8D",
                configurationIdMetaData,
                "entity_configuration",
                "entity_configuration_id",
                new IndexInfo("IDX_104"));
        addForeignKeyConstraint(foreignKeyConstraint);

    }

    @Override
    protected LparInstance createRowObject() {
        return new LparInstance();
    }

}
