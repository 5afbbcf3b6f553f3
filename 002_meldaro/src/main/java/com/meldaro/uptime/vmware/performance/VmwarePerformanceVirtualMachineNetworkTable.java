/*
 * Describes vmware_perf_vm_network, which can hold many NIC rows per sample. Each row has its own
 * id key, names its NIC in nic_id, and links to vmware_perf_sample through an indexed foreign key
 * on sample_id, with receive and transmit rates as longs.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class VmwarePerformanceVirtualMachineNetworkTable extends TableMetaData<VirtualMachineNicPerformance> {

    public static final String name = "vmware_perf_vm_network";

    public VmwarePerformanceVirtualMachineNetworkTable() {
        super();
        this.setTableName(name);

        // A separate key is used because sample_id repeats once for each NIC in a sample.
        this.setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));
        final ColumnMetaData sampleIdMetaData = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id"); // not part of the primary key, because there can be multiple nics.
        this.addColumn(sampleIdMetaData);
        this.addColumn(new ColumnMetaData("nicId", ColumnType.STRING, "nic_id"));
        this.addColumn(new ColumnMetaData("receiveRate", ColumnType.LONG, "receive_rate"));
        this.addColumn(new ColumnMetaData("transmitRate", ColumnType.LONG, "transmit_rate"));

        // The index on sample_id serves lookups of all NIC rows for one sample.
        final ForeignKeyConstraint sampleFk = new ForeignKeyConstraint("FK_VM_NETWORK_SAMPLE", sampleIdMetaData, VmwarePerformanceSampleTable.name, "sample_id", new IndexInfo("IDX_VM_NETWORK_SAMPLE"));
        this.addForeignKeyConstraint(sampleFk);
    }

    @Override
    protected VirtualMachineNicPerformance createRowObject() {
        return new VirtualMachineNicPerformance();
    }

}
