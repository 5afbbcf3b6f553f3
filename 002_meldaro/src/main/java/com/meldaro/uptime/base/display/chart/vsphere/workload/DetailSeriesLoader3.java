package com.meldaro.uptime.base.display.chart.vsphere.workload;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.meldaro.uptime.base.display.DateGraphingSeries;
import com.meldaro.uptime.base.display.GraphingSeries;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.erdc.VmwarePerformanceSamplesChildLoader;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceSampleChild;
import com.meldaro.uptime.vmware.performance.loader.ColumnSelectors;
import com.meldaro.uptime.vmware.performance.loader.VmwareSampleTimeSelector;
import com.meldaro.uptime.vmware.performance.loader.bulk.AlignedDatesResultBuilder;
import com.meldaro.uptime.vmware.performance.loader.bulk.PerformanceSeriesMap;
import com.meldaro.uptime.vmware.performance.loader.bulk.VmwarePerformanceBulkSamplesLoader;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Loads the same chart data as DetailSeriesLoader2, but with a single bulk query for all children.
 * It uses the configured time selector instead of first narrowing to the range of actual data.
 */
public class DetailSeriesLoader3<T extends VmwarePerformanceSampleChild> extends Loader<DetailSeries> {

    private final DetailSeriesConfiguration<T> config;

    public DetailSeriesLoader3(DetailSeriesConfiguration<T> config) {
        this.config = config;
    }

    @Override
    public DetailSeries load(Session session) {
        if (!config.isValid()) {
            throw new IllegalArgumentException("Attempted to load with invalid configuration.");
        }

        List<Long> childIds = getChildVmwareObjectIds(session);
        List<DateGraphingSeries> seriesList = getAllSeries(session, childIds);
        DateGraphingSeries capacitySeries = getCapacitySeries(session);

        sortTopSeries(seriesList);

        final int firstOthersIndex = getIndexOfFirstSeriesInOthers(seriesList);
        // Both sublists are views over seriesList. othersSeries must be flattened before anything
        // is added to topSeries.
        List<DateGraphingSeries> topSeries = seriesList.subList(0, firstOthersIndex);
        List<DateGraphingSeries> othersSeries = seriesList.subList(firstOthersIndex, seriesList.size());
        mergeOthersIntoTop(topSeries, othersSeries);

        DetailSeries result = createDetailSeries(topSeries, capacitySeries);
        return result;
    }

    /**
     * Get the data (and metadata, e.g. names and descriptions) for every child and add it to the returned list.
     */
    private List<DateGraphingSeries> getAllSeries(Session session, List<Long> childIds) {

        List<DateGraphingSeries> seriesList = Lists.newArrayList();

        // All child samples are aligned onto shared 5-minute buckets, so the series line up point
        // for point when "Others" is flattened.
        AlignedDatesResultBuilder<T> builder = new AlignedDatesResultBuilder<T>(childIds, 5L, TimeUnit.MINUTES);
        VmwarePerformanceBulkSamplesLoader<T, PerformanceSeriesMap> loader =
                new VmwarePerformanceBulkSamplesLoader<T, PerformanceSeriesMap>(
                        config.getSampleDataTable(),
                        builder,
                        ColumnSelectors.of(config.getColumnName()),
                        config.getTimeSelector());
        loader.setVmwareObjectIds(childIds);
        PerformanceSeriesMap performanceSeriesMap = loader.execute(session);

        for (Long childId : childIds) {

            // Children that come back with no samples are left out, so they get neither a top slot
            // nor a share in "Others".
            if (!performanceSeriesMap.contains(childId)) {
                continue;
            }

            String displayName = getDisplayName(session, childId);
            DateGraphingSeries series = new DateGraphingSeries(performanceSeriesMap.get(childId), displayName, displayName);
            seriesList.add(series);
        }

        return seriesList;
    }

    private DateGraphingSeries getCapacitySeries(Session session) {
        DateGraphingSeries capacitySeries = loadCapacitySeries(session);
        if (capacitySeries != null && !capacitySeries.isEmpty()) {
            capacitySeries.setName("Capacity");
            capacitySeries.setFriendlyName("Capacity");
            return capacitySeries;
        }
        return null;
    }

    /**
     * @return a series with data from the column defined in the capacityColumn column, null if none is defined
     */
    private DateGraphingSeries loadCapacitySeries(Session session) {
        if (config.getCapacityColumnName() == null) {
            return null;
        }

        VmwarePerformanceSamplesChildLoader<T, DateGraphingSeries> loader = getCapacitySeriesLoader(
                config.getSampleDataTable(), config.getCapacityColumnName(),
                config.getParentVmwareObjectId(), config.getTimeSelector());

        return loader.execute(session);
    }

    /**
     * Sort the passed series in descending order of highest to lowest topSeries.
     */
    private void sortTopSeries(List<? extends GraphingSeries> list) {
        Collections.sort(list, new TopSeriesComparator());
    }

    private static class TopSeriesComparator implements Comparator<GraphingSeries> {
        public int compare(GraphingSeries o1, GraphingSeries o2) {
            // compare in descending order
            return Double.compare(o2.getDataSum(), o1.getDataSum());
        }
    }
    /**
     * Return the index of the first series which should go to the other series.
     *
     * @param seriesList the list of all series, sorted by size.
     * @return the index of the first series which should be merged.
     */
    private int getIndexOfFirstSeriesInOthers(List<? extends GraphingSeries> seriesList) {
        // Caps topCount at the list size so subList never goes out of bounds.
        return config.getTopCount() > seriesList.size() ? seriesList.size() : config.getTopCount();
    }

    /**
     * Flatten all of the series in $others series (except the top ones) and stick the result in
     * the $topSeries list.
     *
     * @param topSeries    list of series to be shown "as is"
     * @param othersSeries list of series to be flattened before being added to $topSeries
     */
    private void mergeOthersIntoTop(List<DateGraphingSeries> topSeries, List<DateGraphingSeries> othersSeries) {
        // This must run before topSeries.add, because the add changes the list that othersSeries
        // views.
        DateGraphingSeries others = flattenOthers(othersSeries);
        if (others != null) {
            others.setName("Others");
            others.setFriendlyName("Others");
            topSeries.add(others);
            // The sort runs again so that "Others" is placed by its data sum.
            sortTopSeries(topSeries);
        }
    }

    private DateGraphingSeries flattenOthers(List<DateGraphingSeries> othersList) {
        // Returns null for an empty list or for OMIT. Any method other than AVERAGE sums the
        // series.
        if (!(othersList.isEmpty() || config.getOtherSeriesCalculationMethod()
                == DetailSeriesConfiguration.OtherSeriesCalculationMethod.OMIT)) {
            SeriesFlattener flattener = new SumSeriesFlattener();
            if (config.getOtherSeriesCalculationMethod()
                    == DetailSeriesConfiguration.OtherSeriesCalculationMethod.AVERAGE) {
                flattener = new AverageSeriesFlattener();
            }
            return new DateGraphingSeries(flattener.flattenTimeSeries(
                    ImmutableList.copyOf(Iterables.transform(othersList, DateGraphingSeries.ToUnderlyingTimeSeries))));
        }
        return null;
    }

    private DetailSeries createDetailSeries(List<? extends GraphingSeries> topSeries, GraphingSeries capacitySeries) {
        DetailSeries result = new DetailSeries();
        for (GraphingSeries series : topSeries) {
            result.addNextTopSeries(series);
        }
        result.setCapacitySeries(capacitySeries);
        return result;
    }

    private VmwarePerformanceSamplesChildLoader<T, DateGraphingSeries> getCapacitySeriesLoader(
            TableMetaData<T> table, String columnName, Long id, VmwareSampleTimeSelector timeSelector) {
        SimpleDateGraphingSeriesBuilder<T> builder =
                new SimpleDateGraphingSeriesBuilder<T>(columnName);
        VmwarePerformanceSamplesChildLoader<T, DateGraphingSeries> loader =
                new VmwarePerformanceSamplesChildLoader<T, DateGraphingSeries>(table, builder);
        loader.setVmwareObjectId(id);
        loader.setTimeSelector(timeSelector);
        return loader;
    }

    /**
     * @return the display name of the vmware object with the passed id.
     */
    @VisibleForTesting
    protected String getDisplayName(Session session, Long childId) {
        InstanceLoader<VmwareObject> loader = new InstanceLoader<VmwareObject>(new VmwareObjectTable());
        loader.setId(childId);
        VmwareObject vmwareObject = loader.execute(session);
        // The loaded object is used without a null check, so every child id must have a matching
        // row.
        return vmwareObject.getDisplayName();
    }

    /**
     * Return the distinct set of $childMorType that have samples in $vmwareObjectIds series loaded by this class
     * in the vmware_object_id column of $vmwareSampleTable.
     *
     * @return a set of ids for all VmwareObjects that are charted.
     */
    @VisibleForTesting
    protected List<Long> getChildVmwareObjectIds(Session session) {

        DistinctVmwareObjectIdByMorAndSampleTimeLoader loader = new DistinctVmwareObjectIdByMorAndSampleTimeLoader(
                config.getParentMorType(),
                config.getParentVmwareObjectId(),
                config.getChildMorType(),
                config.getTimeSelector());

        List<Long> childIds = loader.execute(session);

        return childIds;
    }


}
