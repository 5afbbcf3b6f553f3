/*
 * Turns per-object performance rows into one series per expected object, with all series sharing
 * the same timestamps. The add method groups rows into fixed-length windows that start at a row's
 * sample time, and at each window boundary every series gets a point holding its window value. The
 * toMap method flushes the last window, drops objects that never had a valid value, and clears the
 * builder's state.
 */
package com.meldaro.uptime.vmware.performance.loader.bulk;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;
import com.google.common.collect.Range;
import com.google.common.collect.Ranges;
import com.meldaro.uptime.base.timeseries.DateDataPoint;
import com.meldaro.uptime.base.timeseries.DateTimeSeries;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Designed to create maps that have datapoint dates are evenly distributed across all
 * series.
 * 
 */
public class AlignedDatesPerformanceSeriesMapBuilder {
	
	private final long nearFutureMillis;
	/**
	 * The current closed-open window [start, start + nearFutureMillis); it is null until the first
	 * accepted row arrives.
	 */
	private Range<Timestamp> nearFuture;
	
	/**
	 * Holds the points per object id in insertion order; every boundary adds one point for every
	 * expected id, which keeps the timestamps aligned.
	 */
	private final Multimap<Long, DateDataPoint<Double>> finalDataPoints = ArrayListMultimap.create();
	/**
	 * Its keys are exactly the expected ids, so rows for other ids are ignored, and the keys
	 * decide which series receive boundary points.
	 */
	private final Map<Long, YvalueStats> yValueStatsMap;
	
	public AlignedDatesPerformanceSeriesMapBuilder(Collection<Long> expectedVmwareObjectIds, 
												   long nearFutureDuration,
												   TimeUnit nearFutureDurationUnits) {
		yValueStatsMap = Maps.newHashMapWithExpectedSize(expectedVmwareObjectIds.size());
		for (Long vmwareObjectId : expectedVmwareObjectIds) {
			yValueStatsMap.put(vmwareObjectId, new YvalueStats());
		}
		
		nearFutureMillis = nearFutureDurationUnits.toMillis(nearFutureDuration);
	}
	
	public void add(Row row){
		if (!isAcceptable(row))
			return;
			
		if (nearFuture == null) {
			nearFuture = startNewNearFutureRange(row);
		}
		// Example with a 5-minute window: rows at 0:00 (3) and 0:02 (7) fall in [0:00, 0:05). A
		// row at 0:07 closes that window with the point 7 at 0:00; the following window [0:05,
		// 0:10) contains 0:07, so no gap point is added.
		if (!nearFuture.contains(row.getSampleTime())) {
			// add to list: point that represents the end of the previous range 
			addMaxToAllSeries(nearFuture.lowerEndpoint());
			
			// move to the range that has our current sample time
			nearFuture = getNearFutureRange(nearFuture.upperEndpoint());
			
			// not all columns will have a value if one exists add to range previous last seen timestamp
			if (!nearFuture.contains(row.getSampleTime())){
				// This is reached when the row lies beyond the following window. For example, with
				// window [0:00, 0:05) and a row at 0:20, each series gets its last seen value at
				// 0:05.
				addLastSeenToAllSeries(nearFuture.lowerEndpoint());
			}
			// The new window is anchored at the row's own time rather than on a fixed grid, and it
			// resets every series' window maximum.
			nearFuture = startNewNearFutureRange(row);
		}
		yValueStatsMap.get(row.getVmwareObjectId()).add(row.getYvalue());
	}
	
	private boolean isAcceptable(Row row){
		return row.yValueIsValid() && isExpectedVmwareObjectId(row);
	}
	
	//called from toMap when there are no more rows to add
	private void addFinalRowToAllSeries() {
		if (nearFuture != null) {
			addMaxToAllSeries(nearFuture.lowerEndpoint());
		}
	}

	private boolean isExpectedVmwareObjectId(Row row) {
		return yValueStatsMap.containsKey(row.getVmwareObjectId());
	}
	
	/**
	 * 
	 * @return The PerformanceSeriesMap with all series points seen aligned to their
	 * 		   near future range using the max value seen within this range
	 */
	public DefaultPerformanceSeriesMap toMap(){
		addFinalRowToAllSeries();
		DefaultPerformanceSeriesMap result = new DefaultPerformanceSeriesMap();
		for (Map.Entry<Long, YvalueStats> entry : yValueStatsMap.entrySet()) {
			Long vmwareObjectId = entry.getKey();
			YvalueStats stats = entry.getValue();
			// Objects that never received a valid value are left out, even though finalDataPoints
			// still holds boundary points for them.
			if (stats.getCount() < 1)
				continue;
			result.put(vmwareObjectId, new DateTimeSeries<Double>(finalDataPoints.get(vmwareObjectId)));
		}
		
		result.setDateAlignment(PerformanceSeriesMap.DateAlignment.Aligned);
		
		//cleanup
		yValueStatsMap.clear();
		// Once these maps are cleared the builder has no expected ids, so any later add call drops
		// every row.
		finalDataPoints.clear();
		return result;
	}
	
	private Range<Timestamp> startNewNearFutureRange(Row row) {
		for (YvalueStats stat : yValueStatsMap.values()) {
			stat.startNewRange();
		}
		return getNearFutureRange(row.getSampleTime());
	}
	
	private void addMaxToAllSeries(Timestamp sampleTime){
		for (Map.Entry<Long, YvalueStats> entry : yValueStatsMap.entrySet()) {
			finalDataPoints.put(entry.getKey(), new DateDataPoint<Double>(new Date(sampleTime.getTime()), entry.getValue().getMaxInRange()));
		}
	}
	
	private void addLastSeenToAllSeries(Timestamp sampleTime){
		for (Map.Entry<Long, YvalueStats> entry : yValueStatsMap.entrySet()) {
			finalDataPoints.put(entry.getKey(), new DateDataPoint<Double>(new Date(sampleTime.getTime()), entry.getValue().getLastSeen()));
		}
	}
	
	private Range<Timestamp> getNearFutureRange(Timestamp sampleTime) {
		return Ranges.closedOpen(sampleTime, 
								 new Timestamp(sampleTime.getTime() + nearFutureMillis));
	}
	
	public interface Row {
		long getVmwareObjectId();
		Timestamp getSampleTime();
		double getYvalue();
		boolean yValueIsValid();
	}
	
	private static class YvalueStats {
		private double maxInRange = 0;
		private double lastSeen = 0;
		private int count = 0;
		private int prevCount = 0;
		
		public void add(double value) {
			maxInRange = Math.max(maxInRange, value);
			lastSeen = value;
			count++;
		}
		
		public double getMaxInRange() {
			// Falls back to lastSeen when count has not grown past the prevCount saved by
			// startNewRange, meaning the series got no value in this window.
			return haveNewMaxInCurrentRange()? maxInRange : lastSeen;
		}
		
		private boolean haveNewMaxInCurrentRange(){
			return count > prevCount;
		}
		
		public double getLastSeen(){
			return lastSeen;
		}
		
		public int getCount() {
			return count;
		}
		
		public void startNewRange() {
			maxInRange = 0;
			prevCount = count;
		}
	}
}
