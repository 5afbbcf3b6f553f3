/*
 * Describes the vmware_perf_host_cpu table for HostSystemCpuPerformance rows, each holding one
 * CPU's percent usage within a sample. The key is a separate id column, so a sample can have one
 * row per cpu_id.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class VmwarePerformanceHostCpuTable extends TableMetaData<HostSystemCpuPerformance> {

    public static final String name = "vmware_perf_host_cpu";

    public VmwarePerformanceHostCpuTable() {
        setTableName(name);
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));

        ColumnMetaData sampleIdMetaData = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id");
        // The sample_id column is added before its foreign key is built, and it is an ordinary
        // column rather than the key.
        addColumn(sampleIdMetaData);

        addColumn(new ColumnMetaData("cpuId", ColumnType.LONG, "cpu_id"));
        addColumn(new ColumnMetaData("cpuPercentUsage", ColumnType.LONG, "cpu_percent_usage"));

        // Links sample_id to vmware_perf_sample and names the index IDX_HOST_CPU_SAMPLE for
        // lookups by sample.
        ForeignKeyConstraint sampleFk = new ForeignKeyConstraint("FK_HOST_CPU_SAMPLE", sampleIdMetaData, "vmware_perf_sample", "sample_id", new IndexInfo("IDX_HOST_CPU_SAMPLE"));
        addForeignKeyConstraint(sampleFk);
    }

    @Override
    protected HostSystemCpuPerformance createRowObject() {
        return new HostSystemCpuPerformance();
    }

}
