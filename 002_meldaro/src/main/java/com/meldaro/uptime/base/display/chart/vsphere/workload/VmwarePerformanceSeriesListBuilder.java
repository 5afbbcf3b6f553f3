/*
 * Adapts a MultiSeriesBuilder to the ResultBuilder interface by passing buildResult through
 * unchanged. The collection constructor builds the wrapped MultiSeriesBuilder from column names,
 * which throws IllegalArgumentException if they are null.
 */
package com.meldaro.uptime.base.display.chart.vsphere.workload;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.erdc.VmwarePerformanceSamplesChildLoader;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Map;

public class VmwarePerformanceSeriesListBuilder<T> implements VmwarePerformanceSamplesChildLoader.ResultBuilder<T, Map<String, Series>> {

    private final MultiSeriesBuilder<T> seriesBuilder;

    /**
     * No null check is made here; a null builder fails only when buildResult is called.
     */
    public VmwarePerformanceSeriesListBuilder(MultiSeriesBuilder<T> seriesBuilder) {
        this.seriesBuilder = seriesBuilder;
    }

    public VmwarePerformanceSeriesListBuilder(Collection<String> columnNames) {
        this(new MultiSeriesBuilder<T>(columnNames));
    }

    @Override
    public Map<String, Series> buildResult(ResultSet rs, TableMetaData<T> sampleDataTable) throws SQLException {
        return seriesBuilder.buildResult(rs, sampleDataTable);
    }

}
