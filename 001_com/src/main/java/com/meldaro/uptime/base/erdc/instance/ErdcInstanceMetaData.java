/*
 * Maps the erdc_instance table onto ErdcInstance rows. The constructor registers the table name,
 * the primary key and each column as a property name, a type and, where given, the database column
 * name. It then adds two foreign key constraints, each backed by a named index. createRowObject
 * returns a new, empty ErdcInstance on each call.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ErdcInstanceMetaData extends TableMetaData<ErdcInstance> {
    public ErdcInstanceMetaData() {
        setTableName("erdc_instance");
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "erdc_instance_id"));
        addColumn(new ColumnMetaData("monitored", ColumnType.BOOLEAN));
        addColumn(new ColumnMetaData("targetType", ColumnType.INTEGER, "target_type"));
        addColumn(new ColumnMetaData("name", ColumnType.STRING));
        addColumn(new ColumnMetaData("description", ColumnType.STRING));
        addColumn(new ColumnMetaData("hostCheck", ColumnType.BOOLEAN, "is_host_check"));
        addColumn(new ColumnMetaData("createTimestamp", ColumnType.DATE, "create_timestamp"));
        addColumn(new ColumnMetaData("modifyTimestamp", ColumnType.DATE, "modify_timestamp"));
        // The column is kept in a local so that this same object can be handed to the entity
        // foreign key below.
        ColumnMetaData entityIdColumn = new ColumnMetaData("entityId", ColumnType.LONG, "entity_id");
        addColumn(entityIdColumn);
        addColumn(new ColumnMetaData("erdcCurrentStatusId", ColumnType.LONG, "erdc_status_retention_id"));
        // The column is held for the same reason, for the configuration foreign key.
        ColumnMetaData configurationColumn = new ColumnMetaData("erdcConfigurationId", ColumnType.LONG, "configuration_id");
        addColumn(configurationColumn);
        // Ties configuration_id to erdc_configuration.id, with index IDX_029.
        ForeignKeyConstraint configurationIdFK = new ForeignKeyConstraint(
                "FK4F058D882CCB7415", configurationColumn,
                "erdc_configuration", "id", new IndexInfo("IDX_029"));
        addForeignKeyConstraint(configurationIdFK);
        // Ties entity_id to entity.entity_id, with index IDX_027.
        ForeignKeyConstraint entityIdFK = new ForeignKeyConstraint(
        		"FK4F058D88CFAF81C9", entityIdColumn, "entity", "entity_id",
    			new IndexInfo("IDX_027"));
        addForeignKeyConstraint(entityIdFK);        
    }

    @Override
    protected ErdcInstance createRowObject() {
        return new ErdcInstance();
    }
}
