/*
 * Describes how the erdc_instance table maps to ErdcInstance fields. It gives the primary key,
 * each column's field, type and column name, and the foreign keys and indexes on configuration_id
 * and entity_id. Loaders, deleters and map loaders take an instance of this class to build their
 * queries and fill objects.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ErdcInstanceTable extends TableMetaData<ErdcInstance> {

    public static final String name = "erdc_instance";

    public ErdcInstanceTable() {
        this.setTableName(name);

        // The field id is stored in column erdc_instance_id. The membership tables cleared by
        // ErdcInstanceDeleter refer to the instance through a column with that same name.
        this.setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "erdc_instance_id"));

        this.addColumn(new ColumnMetaData("monitored", ColumnType.BOOLEAN));
        this.addColumn(new ColumnMetaData("targetTypeInteger", ColumnType.INTEGER, "target_type"));
        this.addColumn(new ColumnMetaData("name", ColumnType.STRING));
        this.addColumn(new ColumnMetaData("description", ColumnType.STRING));
        this.addColumn(new ColumnMetaData("hostCheck", ColumnType.BOOLEAN, "is_host_check"));
        this.addColumn(new ColumnMetaData("createTimestamp", ColumnType.DATE, "create_timestamp"));
        this.addColumn(new ColumnMetaData("modifyTimestamp", ColumnType.DATE, "modify_timestamp"));

        ColumnMetaData entityIdColumn = new ColumnMetaData("entityId", ColumnType.LONG, "entity_id");
        this.addColumn(entityIdColumn);

        // This column holds the id of the current status row. ErdcInstanceDeleter and
        // ErdcInstancePopulatorUsingMaps look that row up through ErdcStatusRetentionTable.
        this.addColumn(new ColumnMetaData("erdcCurrentStatusId", ColumnType.LONG, "erdc_status_retention_id"));

        ColumnMetaData configurationColumn = new ColumnMetaData("erdcConfigurationId", ColumnType.LONG, "configuration_id");
        this.addColumn(configurationColumn);

        // This key ties configuration_id to erdc_configuration.id. A configuration therefore
        // cannot be deleted while any instance row still references it.
        ForeignKeyConstraint configurationIdFK = new ForeignKeyConstraint("FK4F058D882CCB7415",
                configurationColumn, "erdc_configuration", "id", new IndexInfo("IDX_029"));
        this.addForeignKeyConstraint(configurationIdFK);

        // Links entity_id to entity.entity_id, the same join that the startup and name-map queries
        // use.
        ForeignKeyConstraint entityIdFK = new ForeignKeyConstraint("FK4F058D88CFAF81C9",
                entityIdColumn, "entity", "entity_id", new IndexInfo("IDX_027"));
        this.addForeignKeyConstraint(entityIdFK);
    }

    /**
     * Supplies a fresh, empty ErdcInstance for each row read through this table.
     */
    @Override
    protected ErdcInstance createRowObject() {
        return new ErdcInstance();
    }

}
