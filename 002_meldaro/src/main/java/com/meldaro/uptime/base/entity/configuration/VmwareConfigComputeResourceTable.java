/*
 * Describes the vmware_config_compute_resource table for TableMetaData. The constructor sets the
 * table name and a LONG id primary key. It then adds a vmware_object_id column tied by a foreign
 * key to vmware_object, followed by four LONG total columns. createRowObject supplies a new
 * ComputeResourceConfiguration for each row.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;
import com.meldaro.uptime.vmware.configuration.ComputeResourceConfiguration;

public class VmwareConfigComputeResourceTable extends TableMetaData<ComputeResourceConfiguration>{
    /**
     * Public so other code can refer to the table by name; the constructor passes it to
     * setTableName.
     */
    public static final String name = "vmware_config_compute_resource";

    public VmwareConfigComputeResourceTable() {
        super.setTableName(name);
        super.setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));

        addVmwareObjectIdColumn();

        addColumn(new ColumnMetaData("cpuCoreCount", ColumnType.LONG, "cpu_cores"));
        addColumn(new ColumnMetaData("cpuTotal", ColumnType.LONG, "cpu_total"));
        addColumn(new ColumnMetaData("memoryTotal", ColumnType.LONG, "memory_total"));
        addColumn(new ColumnMetaData("hostCount", ColumnType.LONG, "host_count"));
    }

    /**
     * Adds the column and its foreign key together, so the constraint refers to the same
     * ColumnMetaData instance that was registered.
     */
    private void addVmwareObjectIdColumn() {
        ColumnMetaData vmwareObjectIdColumn = new ColumnMetaData("vmwareObjectId", ColumnType.LONG, "vmware_object_id");
        addColumn(vmwareObjectIdColumn);

        ForeignKeyConstraint constraint = new ForeignKeyConstraint("FKCRESOURCECONFIGVMWAREID", vmwareObjectIdColumn, "vmware_object", "vmware_object_id", new IndexInfo("IDX_CRESOURCE_CONFIG_VMWARE"));
        addForeignKeyConstraint(constraint);
    }
    
    @Override
    protected ComputeResourceConfiguration createRowObject() {
        return new ComputeResourceConfiguration();
    }
}
