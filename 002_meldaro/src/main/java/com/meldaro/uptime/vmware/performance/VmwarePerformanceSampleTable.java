/*
 * Maps VmwarePerformanceSample properties to the columns of vmware_perf_sample, keyed by
 * sample_id. The detail tables point their foreign keys at this table through its public name
 * constant.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class VmwarePerformanceSampleTable extends TableMetaData<VmwarePerformanceSample> {

    /**
     * Referenced by the detail tables' foreign key definitions, so renaming it changes their
     * constraints too.
     */
    public static final String name = "vmware_perf_sample";

    public VmwarePerformanceSampleTable() {
        super();
        this.setTableName(name);
        // The detail tables turn auto increment off on their sample_id key, while this one keeps
        // the column's default setting.
        this.setPrimaryKey(new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id"));

        // The property name selects the String accessors, so the enum is stored by its string
        // form.
        this.addColumn(new ColumnMetaData("vmwareObjectTypeString", ColumnType.STRING, "vmware_object_type"));
        this.addColumn(new ColumnMetaData("vmwareObjectId", ColumnType.LONG, "vmware_object_id"));
        this.addColumn(new ColumnMetaData("virtualCenterId", ColumnType.LONG, "virtual_center_id"));
        this.addColumn(new ColumnMetaData("datacenterId", ColumnType.LONG, "datacenter_id"));
        this.addColumn(new ColumnMetaData("clusterId", ColumnType.LONG, "cluster_id"));
        this.addColumn(new ColumnMetaData("hostSystemId", ColumnType.LONG, "host_system_id"));
        this.addColumn(new ColumnMetaData("resourcePoolId", ColumnType.LONG, "resource_pool_id"));
        this.addColumn(new ColumnMetaData("sampleTime", ColumnType.DATE, "sample_time"));
    }

    @Override
    protected VmwarePerformanceSample createRowObject() {
        return new VmwarePerformanceSample();
    }

}
