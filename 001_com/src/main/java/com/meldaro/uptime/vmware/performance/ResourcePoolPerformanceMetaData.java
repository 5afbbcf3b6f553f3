/*
 * Describes the resource_pool_performance table for ResourcePoolPerformance rows. It has a
 * sample_id key that also references vmware_performance_sample, and one long column for each of
 * the four memory fields, mapped from property name to column name. createRowObject supplies a new
 * ResourcePoolPerformance as the row object.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ResourcePoolPerformanceMetaData extends TableMetaData<ResourcePoolPerformance> {

    public ResourcePoolPerformanceMetaData() {
        setTableName("resource_pool_performance");
        ColumnMetaData sampleIdColumn = getSampleIdColumn();
        setPrimaryKey(sampleIdColumn);
        addForeignKey(sampleIdColumn);
        // The first argument names the object property and the last names the table column; for
        // example, balloonedMemory maps to ballooned_memory.
        addColumn(new ColumnMetaData("balloonedMemory", ColumnType.LONG, "ballooned_memory"));
        addColumn(new ColumnMetaData("privateMemory", ColumnType.LONG, "private_memory"));
        addColumn(new ColumnMetaData("sharedMemory", ColumnType.LONG, "shared_memory"));
        addColumn(new ColumnMetaData("swappedMemory", ColumnType.LONG, "swapped_memory"));
    }

    private void addForeignKey(ColumnMetaData sampleIdColumn) {
        ForeignKeyConstraint sampleId = new ForeignKeyConstraint("FKRPPERFSAMPLE", sampleIdColumn, "vmware_performance_sample", "id");
        addForeignKeyConstraint(sampleId);
    }

    private ColumnMetaData getSampleIdColumn() {
        ColumnMetaData sampleIdColumn = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id");
        // Not auto-increment, because the key takes the id of an existing sample instead of a
        // generated one.
        sampleIdColumn.setAutoIncrement(false);
        return sampleIdColumn;
    }

    protected ResourcePoolPerformance createRowObject() {
        return new ResourcePoolPerformance();
    }
}
