/*
 * Describes the resource_pool_configuration table to the metadata layer. It has a long id primary
 * key, an entity_id column bound to entity.entity_id by a foreign key, and seven long CPU and
 * memory columns. Each ColumnMetaData pairs a property name with a type and, when given, a
 * differently named column; createRowObject supplies the object that a row's values belong to.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;
import com.meldaro.uptime.vmware.configuration.ResourcePoolConfiguration;

public class ResourcePoolConfigurationMetaData extends TableMetaData<ResourcePoolConfiguration>{
    public ResourcePoolConfigurationMetaData() {
        setTableName("resource_pool_configuration");
        // The primary key uses the two-argument form, so only the name "id" is given, with no
        // separate column name.
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));
        addEntityIdColumn();
        // With three arguments, the first name is the property (cpuLimit) and the third is the
        // table column (cpu_limit).
        addColumn(new ColumnMetaData("cpuLimit", ColumnType.LONG,"cpu_limit"));
        addColumn(new ColumnMetaData("cpuReservation", ColumnType.LONG,"cpu_reservation"));
        addColumn(new ColumnMetaData("cpuUnreserved", ColumnType.LONG,"cpu_unreserved"));
        addColumn(new ColumnMetaData("memorySize", ColumnType.LONG,"memory_size"));
        addColumn(new ColumnMetaData("memoryLimit", ColumnType.LONG,"memory_limit"));
        addColumn(new ColumnMetaData("memoryReservation", ColumnType.LONG,"memory_reservation"));
        addColumn(new ColumnMetaData("memoryUnreserved", ColumnType.LONG,"memory_unreserved"));
    }
    
    /**
     * The column is registered before the constraint is built from that same object, so foreign
     * key FKRPCONFIGENTITY, with index IDX_RP_CONFIG_ENTITY, refers to the registered entity_id
     * column.
     */
    private void addEntityIdColumn() {
        ColumnMetaData entityIdColumn = new ColumnMetaData("entityId", ColumnType.LONG, "entity_id");
        addColumn(entityIdColumn);
        ForeignKeyConstraint entityIdContraint = new ForeignKeyConstraint("FKRPCONFIGENTITY", entityIdColumn, "entity", "entity_id", new IndexInfo("IDX_RP_CONFIG_ENTITY"));
        addForeignKeyConstraint(entityIdContraint);
    }
    
    /**
     * Returns a new, empty ResourcePoolConfiguration on every call, so rows never share an
     * instance.
     */
    @Override
    protected ResourcePoolConfiguration createRowObject() {
        return new ResourcePoolConfiguration();
    }
}
