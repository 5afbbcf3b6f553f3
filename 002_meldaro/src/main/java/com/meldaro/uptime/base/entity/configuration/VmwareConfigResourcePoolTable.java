/*
 * Maps ResourcePoolConfiguration objects to the vmware_config_resource_pool table. It has an id
 * primary key and a vmware_object_id column bound by a foreign key to vmware_object. These are
 * followed by five CPU and five memory allocation columns. createRowObject hands the base class an
 * empty ResourcePoolConfiguration to populate.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;
import com.meldaro.uptime.vmware.configuration.ResourcePoolConfiguration;

public class VmwareConfigResourcePoolTable extends TableMetaData<ResourcePoolConfiguration>{

    public static final String name = "vmware_config_resource_pool";

    public VmwareConfigResourcePoolTable() {
        super.setTableName(name);
        super.setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));

        addVmwareObjectIdColumn();

        // CPU and memory each get the same five columns in the same order: limit, reservation,
        // unreserved, shares and shares level. The virtual app table repeats this whole set.
        addColumn(new ColumnMetaData("cpuLimit", ColumnType.LONG, "cpu_limit"));
        addColumn(new ColumnMetaData("cpuReservation", ColumnType.LONG, "cpu_reservation"));
        addColumn(new ColumnMetaData("cpuUnreserved", ColumnType.LONG, "cpu_unreserved"));
        addColumn(new ColumnMetaData("cpuShares", ColumnType.LONG, "cpu_shares"));
        // The shares level is stored as a STRING, while the share count beside it is a LONG.
        addColumn(new ColumnMetaData("cpuSharesLevel", ColumnType.STRING, "cpu_shares_level"));
        addColumn(new ColumnMetaData("memoryLimit", ColumnType.LONG, "memory_limit"));
        addColumn(new ColumnMetaData("memoryReservation", ColumnType.LONG, "memory_reservation"));
        addColumn(new ColumnMetaData("memoryUnreserved", ColumnType.LONG, "memory_unreserved"));
        addColumn(new ColumnMetaData("memoryShares", ColumnType.LONG, "memory_shares"));
        addColumn(new ColumnMetaData("memorySharesLevel", ColumnType.STRING, "memory_shares_level"));
    }

    private void addVmwareObjectIdColumn() {
        ColumnMetaData vmwareObjectIdColumn = new ColumnMetaData("vmwareObjectId", ColumnType.LONG, "vmware_object_id");
        addColumn(vmwareObjectIdColumn);

        // The foreign key ties each pool row to a vmware_object row and uses constraint and index
        // names of its own.
        ForeignKeyConstraint constraint = new ForeignKeyConstraint("FKRPCONFIGVMWAREOBJECT", vmwareObjectIdColumn, "vmware_object", "vmware_object_id", new IndexInfo("IDX_RP_CONFIG_VMWARE_OBJECT"));
        addForeignKeyConstraint(constraint);
    }

    @Override
    protected ResourcePoolConfiguration createRowObject() {
        return new ResourcePoolConfiguration();
    }
}
