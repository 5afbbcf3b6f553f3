/*
 * Base for the vSphere workload detail charts: a subclass supplies a series configuration,
 * formatters, title, chart type and Y-axis units, and this class turns them into chart data and
 * chart parameters. genData builds the configuration through ConfigBuilder, loads it with
 * DetailSeriesLoader3, and picks a formatter from the largest average Y value. It then adds the
 * top series, plus an optional capacity series, to chartGraphData. configureChartParameters reads
 * the formatter stored by genData, so the axis unit depends on genData having run first.
 */
package com.meldaro.uptime.base.display.chart.vsphere.workload;

import com.meldaro.uptime.base.display.GraphingSeries;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.chart.ChartGenerator;
import com.meldaro.uptime.base.display.chart.ChartParameters;
import com.meldaro.uptime.base.display.report.vsphere.VmwareObjectByEntityIdSlimLoader;
import com.meldaro.uptime.base.util.SeriesDataFormatter;
import com.meldaro.uptime.base.util.graphingseries.GraphingSeriesFormatter;
import com.meldaro.uptime.base.util.graphingseries.GraphingSeriesUtils;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceSampleChild;
import com.meldaro.uptime.vmware.performance.loader.RangeSelector;
import com.meldaro.uptime.vmware.performance.loader.VmwareSampleTimeSelector;

public abstract class ChartDetails<T extends VmwarePerformanceSampleChild> extends ChartGenerator {

    protected static enum YAxisUnits {
        AUTO,
        PERCENT;
    }

    /**
     * Passed as the series count into every DetailSeriesConfiguration that ConfigBuilder builds,
     * so each subclass chart gets the same limit of 10.
     */
    private static final int TOP_SERIES_COUNT = 10;

    /**
     * Set only in genDataNew and read in configureChartParameters; it stays null until data has
     * been generated.
     */
    private GraphingSeriesFormatter formatter;
    private SeriesDataFormatter legacyFormatter;

    protected abstract DetailSeriesConfiguration<T> getDetailSeriesConfiguration();

    protected abstract GraphingSeriesFormatter createSeriesDataFormatter(Double maxAverageYValue);

    protected abstract SeriesDataFormatter getLegacySeriesDataFormatter();

    protected abstract String getChartTitle();

    protected abstract ChartParameters.ChartType getChartType();

    @Override
    protected void genData() {
        genDataNew();
    }

    private void genDataNew() {
        DetailSeriesConfiguration<T> config = getDetailSeriesConfiguration();

        DetailSeriesLoader3<T> loader = new DetailSeriesLoader3<T>(config);
        // The loaded result holds all series, the top ones and an optional capacity series. Only
        // the top and capacity series are drawn, but all of them feed the Y scale below.
        DetailSeries detailSeries = loader.load();

        // The formatter is sized from all loaded series, not just the drawn ones. The same
        // instance is attached to every drawn series, so they share one unit.
        Double maxAverageYValue = GraphingSeriesUtils.getMaxAverageYValue(detailSeries.getAllSeries());
        formatter = this.createSeriesDataFormatter(maxAverageYValue);

        for (GraphingSeries series : detailSeries.getTopSeries()) {
            series.setOutputFormatter(formatter);
            chartGraphData.addSeries(new Series(series));
        }

        // A capacity series can come only from a configuration with a capacity column, which
        // ConfigBuilder sets only when totalColumnName was given. It becomes the chart's total
        // series.
        if (detailSeries.hasCapacitySeries()) {
            GraphingSeries capacitySeries = detailSeries.getCapacitySeries();
            capacitySeries.setOutputFormatter(formatter);
            chartGraphData.setTotalSeries(new Series(capacitySeries));
        }
    }

    @Override
    protected void configureChartParameters() {
        // Only AUTO takes the axis unit from a formatter; PERCENT writes a fixed "%" whatever the
        // formatter's unit is.
        if (this.getYAxisUnits() == YAxisUnits.AUTO) {
            if (this.formatter == null) {
                chartParameters.setYAxisTitle(legacyFormatter.getNewUnitAbbreviation());
            } else {
                chartParameters.setYAxisTitle(formatter.getUnitAbbreviation());
            }
        } else {
            chartParameters.setYAxisTitle("%");
        }
        chartParameters.setYAxisLabelFormat("{value|,}");
        chartParameters.setChartTitle(this.getChartTitle());
        chartParameters.setType(this.getChartType());
        chartParameters.setChartYSize(175);
        chartParameters.setPlotYOffset(75);
    }

    protected YAxisUnits getYAxisUnits() {
        return YAxisUnits.AUTO;
    }

    /**
     * Resolves the entity being charted to its VmwareObject, whose id and object type become the
     * parent of the configured series.
     */
    private VmwareObject getVmwareObject(Long entityId) {
        VmwareObjectByEntityIdSlimLoader loader = new VmwareObjectByEntityIdSlimLoader();
        loader.setEntityId(entityId);
        return loader.execute();
    }

    /**
     * Inner rather than static, so build() can reach the enclosing chart's current entity and time
     * range. Subclasses therefore create it inside getDetailSeriesConfiguration. Its own T shadows
     * the chart's T and is tied to it only by the subclass call.
     */
    protected class ConfigBuilder<T extends VmwarePerformanceSampleChild> {
        private final TableMetaData<T> table;
        private final String columnName;
        private final ManagedObjectType childMorType;
        private String totalColumnName = null;
        /**
         * A null total column means no capacity column. SUM is the others calculation unless
         * othersCalculationMethod overrides it.
         */
        private DetailSeriesConfiguration.OtherSeriesCalculationMethod othersCalculationMethod = DetailSeriesConfiguration.OtherSeriesCalculationMethod.SUM;

        public ConfigBuilder(TableMetaData<T> table, String columnName, ManagedObjectType childMorType) {
            this.table = table;
            this.columnName = columnName;
            this.childMorType = childMorType;
        }

        public ConfigBuilder<T> totalColumnName(String totalColumnName) {
            this.totalColumnName = totalColumnName;
            return this;
        }

        public ConfigBuilder<T> othersCalculationMethod(DetailSeriesConfiguration.OtherSeriesCalculationMethod method) {
            this.othersCalculationMethod = method;
            return this;
        }

        public DetailSeriesConfiguration<T> build() {
            // build needs the current entity to be set, since the parent id and type come from it;
            // only the child type comes from the constructor.
            VmwareObject vmwareObject = getVmwareObject(getCurrentEntity());
            Long parentId = vmwareObject.getVmwareObjectId();

            // The range runs from getStart() to getEnd(), both converted with getTime().
            VmwareSampleTimeSelector timeSelector = new RangeSelector(getStart().getTime(), getEnd().getTime());

            DetailSeriesConfiguration<T> config = new DetailSeriesConfiguration<T>(
                    table,
                    columnName,
                    TOP_SERIES_COUNT,
                    timeSelector,
                    vmwareObject.getMorType(),
                    parentId,
                    childMorType);

            if (this.totalColumnName != null) {
                config.setCapacityColumn(this.totalColumnName);
            }
            // Always set, so the SUM default reaches the configuration even when
            // othersCalculationMethod was never called.
            config.setOtherSeriesCalculationMethod(othersCalculationMethod);
            return config;
        }
    }
}
