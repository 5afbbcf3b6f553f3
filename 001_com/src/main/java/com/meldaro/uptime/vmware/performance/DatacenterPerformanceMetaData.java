/*
 * Describes the datacenter_performance table that stores DatacenterPerformance rows. It has a
 * sample_id key, three long count columns mapped to the object's properties, and a foreign key to
 * vmware_performance_sample. createRowObject supplies a new DatacenterPerformance as the row
 * object.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class DatacenterPerformanceMetaData extends TableMetaData<DatacenterPerformance> {

    public DatacenterPerformanceMetaData() {
        setTableName("datacenter_performance");
        ColumnMetaData sampleIdColumn = getSampleIdColumn();
        // sample_id is both the primary key and the foreign key, so each row belongs to one
        // performance sample and a sample has at most one row. The column is not auto-increment
        // because it takes the sample's existing id.
        setPrimaryKey(sampleIdColumn);
        addForeignKey(sampleIdColumn);

        addColumn(new ColumnMetaData("clusterCount", ColumnType.LONG, "clusters"));
        addColumn(new ColumnMetaData("effectiveHostCount", ColumnType.LONG, "effective_hosts"));
        addColumn(new ColumnMetaData("hostCount", ColumnType.LONG, "hosts"));
    }

    private ColumnMetaData getSampleIdColumn() {
        ColumnMetaData sampleIdColumn = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id");
        sampleIdColumn.setAutoIncrement(false);
        return sampleIdColumn;
    }

    private void addForeignKey(ColumnMetaData sampleIdColumn) {
        ForeignKeyConstraint hostIdConstraint = new ForeignKeyConstraint(
                "FKDATACENTERPERFSAMPLE", sampleIdColumn, "vmware_performance_sample", "id");
        addForeignKeyConstraint(hostIdConstraint);
    }

    protected DatacenterPerformance createRowObject() {
        return new DatacenterPerformance();
    }
}
