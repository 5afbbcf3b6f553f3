/*
 * Builds the data for a workload detail chart from stored VMware performance samples. load
 * validates the configuration, finds the child objects of the parent, loads one named, non-empty
 * series per child and an optional capacity series, and aligns all of them to the same dates. It
 * then sorts by total value, keeps the topCount largest, folds the rest into one Others series
 * according to the configured method, and returns the result as a LegacyDetailSeries. A subclass
 * can override the protected loaders to change where the data comes from.
 */
package com.meldaro.uptime.base.display.chart.vsphere.workload;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.output.StackedAreaSeriesCombiner;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.erdc.VmwarePerformanceSamplesChildLoader;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceSampleChild;
import com.meldaro.uptime.vmware.performance.loader.VmwareSampleTimeSelector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DetailSeriesLoader<T extends VmwarePerformanceSampleChild>  extends Loader<LegacyDetailSeries> {
    
    private final DetailSeriesConfiguration<T> config;
    
    public DetailSeriesLoader(DetailSeriesConfiguration<T> config) {
        this.config = config;
    }

    @Override
    public LegacyDetailSeries load(final Session session) {
        
        // Fails early, so no queries run with a column the table lacks.
        if (!config.isValid()) {
            throw new IllegalArgumentException("Attempted to load with invalid configuration.");
        }
        
        List<Long> childIds = getChildVmwareObjectIds(session);
        List<Series> seriesList = getAllSeries(session, childIds);
        Series capacitySeries = getCapacitySeries(session);
        
        // Capacity goes through the aligner together with the child series, so every series,
        // capacity included, shares one set of dates.
        SeriesDatesAligner datesAligner = new SeriesDatesAligner(seriesList, capacitySeries);
        seriesList = datesAligner.getAlignedSeriesList();
        capacitySeries = datesAligner.getAlignedCapacitySeries();
        
        // Sorting before the split is what makes the first topCount entries the largest ones.
        sortTopSeries(seriesList);
        int firstOthersIndex = getIndexOfFirstSeriesInOthers(seriesList);
        
        // Both lists are views of seriesList, not copies.
        List<Series> topSeries = seriesList.subList(0, firstOthersIndex);
        List<Series> othersSeries = seriesList.subList(
                firstOthersIndex, seriesList.size());
        
        // Others is flattened before it is added to topSeries; adding through the top view
        // structurally changes the backing list, and any later use of the othersSeries view would
        // then throw ConcurrentModificationException.
        mergeOthersIntoTop(topSeries, othersSeries);
        LegacyDetailSeries result = createDetailSeries(topSeries, capacitySeries);
        
        return result;
    }
    
    private int getIndexOfFirstSeriesInOthers(List<Series> seriesList) {
        // Example: topCount 5 with 8 series gives 5, so 3 go to Others; with 3 series it gives 3,
        // which leaves Others empty.
        return (config.getTopCount() > seriesList.size()) ? seriesList.size() : config.getTopCount();
    }
    
    private LegacyDetailSeries createDetailSeries(List<Series> topSeries, Series capacitySeries) {
        LegacyDetailSeries result = new LegacyDetailSeries();
        for (Series series : topSeries) {
            result.addNextTopSeries(series);
        }
        result.setCapacitySeries(capacitySeries);
        return result;
    }
    
    private void mergeOthersIntoTop(List<Series> topSeries, List<Series> othersSeries) {
        Series others = flattenOthers(othersSeries);
        if (others != null) {
            others.setName("Others");
            others.setFriendlyName("Others");
            // Others joins the top list and the list is sorted again, so Others sits where its
            // total puts it rather than always last.
            topSeries.add(others);
            sortTopSeries(topSeries);
        }
    }
    
    private List<Series> getAllSeries(Session session, List<Long> childIds) {
        List<Series> seriesList = new ArrayList<Series>();
        
        for (Long childId : childIds) {
            // The name is looked up before the empty check, so a child that is skipped still costs
            // one lookup.
            String displayName = getDisplayName(session, childId);
            Series series = getSeries(session, childId);
            
            // Children with no samples in the time range are left out entirely and do not count
            // toward topCount.
            if (series.isEmpty()) {
                continue;
            }
            
            series.setFriendlyName(displayName);
            seriesList.add(series);
        }
        
        return seriesList;
    }
    
    private Series getCapacitySeries(Session session) {
        Series capacitySeries = loadCapacitySeries(session);
        
        // A missing column and a series with no samples both give null, which leaves the result
        // without a capacity series.
        if (capacitySeries == null || capacitySeries.isEmpty()) {
            return null;
        } else {
            capacitySeries.setName("Capacity");
            capacitySeries.setFriendlyName("Capacity");
        }
        
        return capacitySeries;
    }
    
    private Series flattenOthers(List<Series> othersSeries) {
        // An empty others list or OMIT yields null, so no Others series is added; otherwise
        // AVERAGE averages and SUM sums.
        if (!othersSeries.isEmpty() && config.getOtherSeriesCalculationMethod() != DetailSeriesConfiguration.OtherSeriesCalculationMethod.OMIT) {
            SeriesFlattener flattener = new SumSeriesFlattener();
            if (config.getOtherSeriesCalculationMethod() == DetailSeriesConfiguration.OtherSeriesCalculationMethod.AVERAGE) {
                flattener = new AverageSeriesFlattener();
            }
            return flattener.flatten(othersSeries);
        } else {
            return null;
        }
    }
    
    private void sortTopSeries(List<Series> seriesList) {
        Collections.sort(seriesList, new TopSeriesComparator());
    }
    
    private static class TopSeriesComparator implements Comparator<Series> {
        @Override
        public int compare(Series o1, Series o2) {
            // Arguments reversed for descending order: totals 10, 40 and 25 sort as 40, 25, 10.
            return Double.compare(o2.getDataSum(), o1.getDataSum());
        }
    }
    
    @SuppressWarnings("unchecked")
    protected Series getSeries(Session session, Long childId) {
        SimpleSeriesBuilder<T> builder = new SimpleSeriesBuilder<T>();
        builder.setColumnName(config.getColumnName());
        VmwarePerformanceSamplesChildLoader<T, Series> loader;
        loader = new VmwarePerformanceSamplesChildLoader<T, Series>(
            config.getSampleDataTable(), 
            builder
        );
        loader.setVmwareObjectId(childId);
        loader.setTimeSelector(config.getTimeSelector());
        return loader.execute(session);
    }
    
    protected String getDisplayName(Session session, Long childId) {
        InstanceLoader<VmwareObject> loader = new InstanceLoader<VmwareObject>(
                new VmwareObjectTable()
        );
        loader.setId(childId);
        VmwareObject vmwareObject = loader.execute(session);
        return vmwareObject.getDisplayName();
    }
    
    @SuppressWarnings("unchecked")
    protected List<Long> getChildVmwareObjectIds(Session session) {
        DistinctVmwareObjectIdByMorAndSampleTimeLoader loader;
        loader = new DistinctVmwareObjectIdByMorAndSampleTimeLoader(
            config.getParentMorType(),
            config.getParentVmwareObjectId(),
            config.getChildMorType(),
            config.getTimeSelector()
        );
        // Raw cast of the loader's result to a list of ids, hence the suppressed unchecked
        // warning.
        List<Long> childIds = (List) loader.execute(session);
        return childIds;
    }

    private Series loadCapacitySeries(Session session) {
        if (config.getCapacityColumnName() == null) {
            return null;
        }
        
        VmwarePerformanceSamplesChildLoader<T, Series> loader;
        // Capacity is read from the parent object's own samples in the same table, using the
        // capacity column instead of the charted one.
        loader = getCapacitySeriesLoader(
            config.getSampleDataTable(),
            config.getCapacityColumnName(), 
            config.getParentVmwareObjectId(), 
            config.getTimeSelector()
        );
        return loader.execute(session);
    }
    
    private VmwarePerformanceSamplesChildLoader<T, Series> getCapacitySeriesLoader(
            TableMetaData<T> table,
            String colunName, 
            Long id, 
            VmwareSampleTimeSelector timeSelector) {
        SimpleSeriesBuilder<T> builder = new SimpleSeriesBuilder<T>();
        builder.setColumnName(colunName);
        VmwarePerformanceSamplesChildLoader<T, Series> loader;
        loader = new VmwarePerformanceSamplesChildLoader<T, Series>(
            table, 
            builder
        );
        loader.setVmwareObjectId(id);
        loader.setTimeSelector(timeSelector);
        return loader;
    }
    
    /**
     * Splits the aligned result back by position, relying on getExpandedSeries keeping input
     * order: the first seriesListSize entries are the child series, and one extra entry, if
     * present, is capacity. With 4 child series and a capacity series the combiner gets 5; indices
     * 0 to 3 come back as the list and index 4 as capacity.
     */
    private static class SeriesDatesAligner {
        
        private final List<Series> alignedSeries;
        private final int seriesListSize;
        
        public SeriesDatesAligner(List<Series> seriesList, Series capacitySeries) {
            seriesListSize = seriesList.size();
            alignedSeries = adjustSeriesToHaveEqualDates(seriesList, capacitySeries);
        }
        
        public List<Series> getAlignedSeriesList() {
            // Copied into a new ArrayList so that the later sorting, sublisting and adding in load
            // do not touch the combiner's list.
            return new ArrayList<Series>(alignedSeries.subList(0, seriesListSize));
        }
        
        public Series getAlignedCapacitySeries() {
            if (alignedSeries.size() > seriesListSize) {
                return alignedSeries.get(seriesListSize);
            }
            return null;
        }
        
        private List<Series> adjustSeriesToHaveEqualDates(List<Series> seriesList, Series capacitySeries) {
            List<Series> allSeries = new ArrayList<Series>(seriesList);
            if (capacitySeries != null) {
                // Capacity is appended last, which is what lets index seriesListSize identify it
                // afterwards.
                allSeries.add(capacitySeries);
            }
            
            StackedAreaSeriesCombiner combiner = new StackedAreaSeriesCombiner();
            combiner.setSeriesList(allSeries);
            combiner.combine();
            
            return combiner.getExpandedSeries();
        }
    }

}
