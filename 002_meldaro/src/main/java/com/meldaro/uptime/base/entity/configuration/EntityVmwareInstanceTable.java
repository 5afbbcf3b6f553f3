/*
 * Describes the database table that stores EsxInstance rows: its name, primary key, value columns
 * and a foreign key to the configuration table, plus the factory that creates an empty EsxInstance
 * for each row read.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class EntityVmwareInstanceTable extends TableMetaData<EsxInstance> {

    public static final String name = "entity_vmware_instance";

    public EntityVmwareInstanceTable() {
        setTableName(name);
        // The property id maps to column entity_vmware_instance_id; in the three-argument form the
        // last argument is the column name.
        setPrimaryKey(new ColumnMetaData<>("id", ColumnType.LONG, "entity_vmware_instance_id"));
        addColumn(new ColumnMetaData<>("uuid", ColumnType.STRING));
        addColumn(new ColumnMetaData<>("displayName", ColumnType.STRING, "display_name"));
        addColumn(new ColumnMetaData<>("ip", ColumnType.STRING));
        addColumn(new ColumnMetaData<>("guestOs", ColumnType.STRING, "guest_os"));
        // The boolean property on is kept in column is_on.
        addColumn(new ColumnMetaData<>("on", ColumnType.BOOLEAN, "is_on"));
        ColumnMetaData configurationIdMetaData = new ColumnMetaData("configurationId", ColumnType.LONG, "entity_configuration_id");
        addColumn(configurationIdMetaData);
        // Ties entity_configuration_id to the key column of entity_configuration, with its own
        // named index.
        ForeignKeyConstraint foreignKeyConstraint = new ForeignKeyConstraint("FKE94F9664FAF75C8D", configurationIdMetaData,
                "entity_configuration", "entity_configuration_id", new IndexInfo("IDX_022"));
        addForeignKeyConstraint(foreignKeyConstraint);
    }

    @Override
    protected EsxInstance createRowObject() {
        return new EsxInstance();
    }
}
