/*
 * Maps ComputeResourceConfiguration onto the compute_resource_configuration table. The constructor
 * sets the primary key, adds an entity id column that has a foreign key into the entity table, and
 * adds seven LONG columns for core, host, CPU and memory figures. The row factory returns empty
 * instances to be filled from these columns.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;
import com.meldaro.uptime.vmware.configuration.ComputeResourceConfiguration;

public class ComputeResourceConfigurationMetaData extends TableMetaData<ComputeResourceConfiguration> {

    public ComputeResourceConfigurationMetaData() {
        setTableName("compute_resource_configuration");
        // Unlike most of the columns below, the key column is built without an explicit column
        // name.
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));
        addEntityIdColumn();
        // Each property here maps to a differently named column, for example cpuCoreCount to
        // cpu_cores.
        addColumn(new ColumnMetaData("cpuCoreCount", ColumnType.LONG, "cpu_cores"));
        addColumn(new ColumnMetaData("effectiveHostCount", ColumnType.LONG, "effective_hosts"));
        addColumn(new ColumnMetaData("hostCount", ColumnType.LONG, "hosts"));
        addColumn(new ColumnMetaData("cpuEffective", ColumnType.LONG, "cpu_effective"));
        addColumn(new ColumnMetaData("cpuTotal", ColumnType.LONG, "cpu_total"));
        addColumn(new ColumnMetaData("memoryEffective", ColumnType.LONG, "memory_effective"));
        addColumn(new ColumnMetaData("memoryTotal", ColumnType.LONG, "memory_total"));
    }

    /**
     * Adds entityId as entity_id and links it to entity.entity_id through a named constraint and
     * index. This lets every row be traced to the entity it describes.
     */
    private void addEntityIdColumn() {
        ColumnMetaData entityIdColumn = new ColumnMetaData("entityId", ColumnType.LONG, "entity_id");
        addColumn(entityIdColumn);
        ForeignKeyConstraint entityIdConstraint = new ForeignKeyConstraint("FKCLUSTERCONFIGENTITY", entityIdColumn,
                "entity", "entity_id", new IndexInfo("IDX_CLUSTER_CONFIG_ENTITY"));
        addForeignKeyConstraint(entityIdConstraint);
    }

    @Override
    protected ComputeResourceConfiguration createRowObject() {
        return new ComputeResourceConfiguration();
    }
}
