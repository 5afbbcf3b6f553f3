/*
 * Base for builders that produce a single Series from one column. Subclasses read columnName,
 * which setColumnName must fill before buildResult runs. getColumnMetaData scans the table's
 * columns for an exact, case-sensitive name match and returns the first hit, or null.
 */
package com.meldaro.uptime.base.display.chart.vsphere.workload;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.erdc.VmwarePerformanceSamplesChildLoader;

import java.util.List;

public abstract class SeriesBuilder<T> implements VmwarePerformanceSamplesChildLoader.ResultBuilder<T, Series> {

    protected String columnName;

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    protected ColumnMetaData getColumnMetaData(String columnName, TableMetaData<T> table) {
        List<ColumnMetaData> columns = table.getColumns();
        for (ColumnMetaData columnMetaData : columns) {
            if (columnMetaData.getColumnName().equals(columnName)) {
                return columnMetaData;
            }
        }
        return null;
    }
}
