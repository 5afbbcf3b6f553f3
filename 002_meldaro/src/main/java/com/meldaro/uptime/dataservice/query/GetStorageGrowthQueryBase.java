/*
 * Builds a per-mount-point capacity report from capacity samples supplied by a subclass.
 * getResultSet creates one Clock and two relative date ranges from it, "lastweek" and "yesterday".
 * For each range, getInfoList is called and the resulting list is split by
 * CapacityInfoRangeProcessor into start and end snapshots held in an FSCapacityGrowthInfo. Rows
 * come from yesterday's growth: current sizes and percentages from its end snapshot, weekly change
 * from last week's delta in space used, and time to fill from DatastoreWeeksToFillFormatter using
 * both.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.display.DateSelector;
import com.meldaro.uptime.base.display.report.fscapgrowth.CapacityInfo;
import com.meldaro.uptime.base.display.report.fscapgrowth.CapacityInfoRangeProcessor;
import com.meldaro.uptime.base.display.report.fscapgrowth.FSCapacityGrowthInfo;
import com.meldaro.uptime.base.event.Clock;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.util.List;

public abstract class GetStorageGrowthQueryBase extends SimpleDataServiceQuery {
    
    /**
     * Called twice per result, once for each range, with the same current Clock; it must return
     * the samples that CapacityInfoRangeProcessor can split into start and end lists.
     */
    protected abstract List<CapacityInfo> getInfoList(Clock current, DateSelector previous);

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        
        // One Clock is shared so both relative ranges are computed from the same instant.
        Clock current = new Clock();
        DateSelector lastWeekDateSelector = getLastWeekDateSelector(current);
        DateSelector yesterdayDateSelector = getYesterdayDateSelector(current);
        
        FSCapacityGrowthInfo lastWeekGrowth = getGrowth(current, lastWeekDateSelector);
        FSCapacityGrowthInfo yesterdayGrowth = getGrowth(current, yesterdayDateSelector);
        
        // Only names present in yesterday's growth produce rows, one row per name.
        for (String name : yesterdayGrowth.getNames()) {
            result.makeNewRow();
            
            CapacityInfo endCapacity = yesterdayGrowth.getEndInfo(name);
            
            //mount point
            result.setValue("mountpoint", name);
            
            // total capacity
            long totalSize = endCapacity.getTotalSize();
            result.setValue("total_capacity", totalSize);

            // used space
            long spaceUsed = endCapacity.getSpaceUsed();
            result.setValue("used", spaceUsed);
            result.setValue("used_percent", endCapacity.getPercentUsed());
            
            // available space
            long spaceAvailable = endCapacity.getSpaceAvailable();
            result.setValue("free", spaceAvailable);
            // Free percent is derived from the used percent rather than from spaceAvailable, e.g.
            // 37 percent used gives 63.
            result.setValue("free_percent", 100 - endCapacity.getPercentUsed());
            
            // change per week
            CapacityInfo deltaLastWeek = lastWeekGrowth.getDelta(name);
            long spaceUsedDeltaLastWeek = deltaLastWeek.getSpaceUsed();
            // The weekly change is the difference in space used between the start and end of last
            // week's range, taken from the delta for the same name.
            result.setValue("change_per_week", spaceUsedDeltaLastWeek);
            
            // time to fill
            DatastoreWeeksToFillFormatter formatter = new DatastoreWeeksToFillFormatter();
            result.setValue("time_to_fill", formatter.getWeeksToFill(endCapacity, deltaLastWeek));
        }

        return result;
    }
    
    private FSCapacityGrowthInfo getGrowth(Clock current, DateSelector previous) {
        FSCapacityGrowthInfo growthInfo = loadFSCapacityGrowth(current, previous);
        
        // the threshold is always 100
        final int threshold = 100;
        growthInfo.setThreshold(threshold); 
        
        return growthInfo;
    }
    
    private FSCapacityGrowthInfo loadFSCapacityGrowth(Clock current, DateSelector previous) {
        CapacityInfoRangeProcessor capacityCollection = new CapacityInfoRangeProcessor(getInfoList(current, previous));
        
        FSCapacityGrowthInfo result = new FSCapacityGrowthInfo();
        result.setStartInfoList(capacityCollection.getStartInfoList());
        result.setEndInfoList(capacityCollection.getEndInfoList());
        return result;
    }
    
    private DateSelector getLastWeekDateSelector(Clock current) {
        return getRelativeDateSelectorFor(current, "lastweek");
    }

    private DateSelector getYesterdayDateSelector(Clock current) {
        return getRelativeDateSelectorFor(current, "yesterday");
    }

    /**
     * The relative option and range type are set before process(), which computes the range from
     * them and the given Clock.
     */
    private DateSelector getRelativeDateSelectorFor(Clock current, String relativeOption) {
        DateSelector dateSelector = new DateSelector(current);
        dateSelector.setRelativeOption(relativeOption);
        dateSelector.setRangeType("relative");
        dateSelector.process();
        return dateSelector;
    }

}
