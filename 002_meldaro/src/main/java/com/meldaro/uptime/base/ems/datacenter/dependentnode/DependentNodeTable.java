/*
 * Describes the dependent_node table for the generic loaders. It lists its key, its text and
 * boolean columns, and a data_center_id column that references entity.entity_id through a named
 * foreign key and index.
 */
package com.meldaro.uptime.base.ems.datacenter.dependentnode;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class DependentNodeTable extends TableMetaData<DependentNode> {
    /**
     * Used by setTableName in the constructor, and public so other code can refer to the table by
     * the same name.
     */
    public static final String name = "dependent_node";


    public DependentNodeTable() {
        setTableName(name);
        setPrimaryKey(new ColumnMetaData("id"));
        addColumn(new ColumnMetaData("name", ColumnType.STRING));
        addColumn(new ColumnMetaData("description", ColumnType.STRING));
        addColumn(new ColumnMetaData("hostname", ColumnType.STRING));
        addColumn(new ColumnMetaData("pingable", ColumnType.BOOLEAN));

        // The property dataCenterId is stored in column data_center_id, the same column the
        // per-datacenter list loader filters on.
        ColumnMetaData dataCenterId = new ColumnMetaData("dataCenterId", ColumnType.LONG, "data_center_id");
        addColumn(dataCenterId);
        ForeignKeyConstraint dataCenterIdFK = new ForeignKeyConstraint("FKDEPENDENTENTITY", dataCenterId, "entity", "entity_id", new IndexInfo("IDX_DEPENDENT_ENTITY_ID"));
        addForeignKeyConstraint(dataCenterIdFK);
    }

    @Override
    protected DependentNode createRowObject() {
        return new DependentNode();
    }
}
