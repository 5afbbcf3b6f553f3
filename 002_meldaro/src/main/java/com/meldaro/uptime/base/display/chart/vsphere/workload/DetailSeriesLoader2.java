package com.meldaro.uptime.base.display.chart.vsphere.workload;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.BoundType;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Range;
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
import com.meldaro.uptime.vmware.performance.VmwarePerformanceSampleRangeLoader;
import com.meldaro.uptime.vmware.performance.loader.RangeSelector;
import com.meldaro.uptime.vmware.performance.loader.VmwareSampleTimeSelector;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Builds a chart's top series plus one merged "Others" series and an optional capacity series for
 * the children of a parent vmware object. Data loads are restricted to the span where samples
 * really exist.
 */
public class DetailSeriesLoader2<T extends VmwarePerformanceSampleChild> extends Loader<DetailSeries> {

    private final DetailSeriesConfiguration<T> config;

    /**
     * These three fields are set by initActualDataRange and read by the later loads, so load()
     * must call it before any series or capacity load.
     */
    private VmwareSampleTimeSelector actualDataTimeSelector;
    private Date startOfActualData;
    private Date endOfActualData;

    public DetailSeriesLoader2(DetailSeriesConfiguration<T> config) {
        this.config = config;
    }

    @Override
    public DetailSeries load(Session session) {
        if (!config.isValid()) {
            throw new IllegalArgumentException("Attempted to load with invalid configuration.");
        }

        List<Long> childIds = getChildVmwareObjectIds(session);
        // The range is computed first so that every child series and the capacity series share the
        // same start and end dates.
        Range<Date> rangeOfActualData = initActualDataRange(session, childIds);
        // With no samples in range there is nothing to chart, so an empty result is returned
        // before any per-child queries run.
        if (rangeOfActualData.isEmpty()) {
            return new DetailSeries();
        }
        List<DateGraphingSeries> seriesList = getAllSeries(session, childIds);
        DateGraphingSeries capacitySeries = getCapacitySeries(session);

        // Sorting must come before the split, so that the largest series by data sum land in the
        // top slice.
        sortTopSeries(seriesList);

        final int firstOthersIndex = getIndexOfFirstSeriesInOthers(seriesList);
        // Both sublists are views over seriesList. Adding to topSeries inserts into the backing
        // list, and othersSeries is read before that add, so the order inside mergeOthersIntoTop
        // matters.
        List<DateGraphingSeries> topSeries = seriesList.subList(0, firstOthersIndex);
        List<DateGraphingSeries> othersSeries = seriesList.subList(firstOthersIndex, seriesList.size());
        mergeOthersIntoTop(topSeries, othersSeries);

        DetailSeries result = createDetailSeries(topSeries, capacitySeries);
        return result;
    }

    @VisibleForTesting
    protected Range<Date> initActualDataRange(Session session, List<Long> childIds) {
        VmwarePerformanceSampleRangeLoader<T> rangeLoader = new VmwarePerformanceSampleRangeLoader<T>(
                config.getSampleDataTable(), childIds, config.getTimeSelector());
        Range<Date> rangeOfActualData = rangeLoader.execute(session);
        // The endpoints are read without a check. An unbounded range would make these calls throw,
        // so the range loader must return a bounded range.
        startOfActualData = rangeOfActualData.lowerEndpoint();
        endOfActualData = rangeOfActualData.upperEndpoint();
        // A closed range on both ends keeps the samples at exactly the first and last timestamps.
        actualDataTimeSelector = new RangeSelector(startOfActualData, endOfActualData, BoundType.CLOSED, BoundType.CLOSED);
        return rangeOfActualData;
    }

    /**
     * Return the index of the first series which should go to the other series.
     *
     * @param seriesList the list of all series, sorted by size.
     * @return the index of the first series which should be merged.
     */
    private int getIndexOfFirstSeriesInOthers(List<? extends GraphingSeries> seriesList) {
        // Caps topCount at the list size so subList never goes out of bounds. For example, a
        // topCount of 5 with 3 series gives 3, and the others list is empty.
        return config.getTopCount() > seriesList.size() ? seriesList.size() : config.getTopCount();
    }

    private DetailSeries createDetailSeries(List<? extends GraphingSeries> topSeries, GraphingSeries capacitySeries) {
        DetailSeries result = new DetailSeries();
        for (GraphingSeries series : topSeries) {
            result.addNextTopSeries(series);
        }
        result.setCapacitySeries(capacitySeries);
        return result;
    }

    /**
     * Flatten all of the series in $others series (except the top ones) and stick the result in
     * the $topSeries list.
     *
     * @param topSeries    list of series to be shown "as is"
     * @param othersSeries list of series to be flattened before being added to $topSeries
     */
    private void mergeOthersIntoTop(List<DateGraphingSeries> topSeries, List<DateGraphingSeries> othersSeries) {
        // flattenOthers must run before topSeries.add. The add changes the backing list that
        // othersSeries views, and reading the view afterward would throw.
        DateGraphingSeries others = flattenOthers(othersSeries);
        if (others != null) {
            others.setName("Others");
            others.setFriendlyName("Others");
            topSeries.add(others);
            // The sort runs again so that "Others" takes its place by data sum and can end up
            // first.
            sortTopSeries(topSeries);
        }
    }

    /**
     * Get the data (and metadata, e.g. names and descriptions) for every child and add it to the returned list.
     */
    private List<DateGraphingSeries> getAllSeries(Session session, List<Long> childIds) {
        List<DateGraphingSeries> seriesList = Lists.newArrayList();
        GraphingSeriesBuilder<T> builder = new GraphingSeriesBuilder<T>(
                config.getColumnName(), startOfActualData, endOfActualData);
        for (Long childId : childIds) {
            String displayName = getDisplayName(session, childId);
            DateGraphingSeries series = getSeries(session, childId, builder, actualDataTimeSelector);

            // Children with no samples in the range are dropped, so they get neither a top slot
            // nor a share in "Others".
            if (series.isEmpty()) {
                continue;
            }

            series.setFriendlyName(displayName);
            seriesList.add(series);
        }
        return seriesList;
    }

    private DateGraphingSeries getCapacitySeries(Session session) {
        DateGraphingSeries capacitySeries = loadCapacitySeries(session);
        // A missing capacity column and an empty capacity result are treated the same, and both
        // give null.
        if (capacitySeries != null && !capacitySeries.isEmpty()) {
            capacitySeries.setName("Capacity");
            capacitySeries.setFriendlyName("Capacity");
            return capacitySeries;
        }
        return null;
    }

    private DateGraphingSeries flattenOthers(List<DateGraphingSeries> othersList) {
        // Returns null when there is nothing to merge or the method is OMIT, and in that case no
        // "Others" series is added. Sum is the default for any other method value.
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
     * Generate data and metadata for a particular child vmware object.
     *
     * @param session            the database connection
     * @param childVmwareId      id of the VmwareObject represented by the desired series
     * @param builder            how to convert the data to a graphing series
     * @param actualDataTimeSelector does the time range covering all actual data
     * @return series representing performance details for a particular vmware countor
     */
    @VisibleForTesting
    protected DateGraphingSeries getSeries(Session session, Long childVmwareId, GraphingSeriesBuilder<T> builder,
                                           VmwareSampleTimeSelector actualDataTimeSelector) {
        VmwarePerformanceSamplesChildLoader<T, DateGraphingSeries> loader =
                new VmwarePerformanceSamplesChildLoader<T, DateGraphingSeries>(config.getSampleDataTable(), builder);
        loader.setVmwareObjectId(childVmwareId);
        loader.setTimeSelector(actualDataTimeSelector);

        return loader.execute(session);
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

    /**
     * @return a series with data from the column defined in the capacityColumn column, null if none is defined
     */
    private DateGraphingSeries loadCapacitySeries(Session session) {
        if (config.getCapacityColumnName() == null) {
            return null;
        }

        VmwarePerformanceSamplesChildLoader<T, DateGraphingSeries> loader = getCapacitySeriesLoader(
                config.getSampleDataTable(), config.getCapacityColumnName(),
                config.getParentVmwareObjectId(), actualDataTimeSelector);

        return loader.execute(session);
    }

    private VmwarePerformanceSamplesChildLoader<T, DateGraphingSeries> getCapacitySeriesLoader(
            TableMetaData<T> table, String columnName, Long id, VmwareSampleTimeSelector timeSelector) {
        GraphingSeriesBuilder<T> builder =
                new GraphingSeriesBuilder<T>(columnName, startOfActualData, endOfActualData);
        VmwarePerformanceSamplesChildLoader<T, DateGraphingSeries> loader =
                new VmwarePerformanceSamplesChildLoader<T, DateGraphingSeries>(table, builder);
        loader.setVmwareObjectId(id);
        loader.setTimeSelector(timeSelector);
        return loader;
    }
}
