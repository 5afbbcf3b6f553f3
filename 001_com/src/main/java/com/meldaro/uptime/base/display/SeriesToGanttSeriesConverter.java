package com.meldaro.uptime.base.display;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class converts a regular <code>Series</code> object into a <code>Series</code> object filled with
 * <code>GanttDataPoints</code>, simulating a gantt.
 * Each run of consecutive points sharing the same label becomes one <code>GanttDataPoint</code>
 * spanning from the run's first time stamp to the time stamp of the next label change.
 * <code>Series.getLabelValueMap()</code> returns a map of labels and number values that map a
 * particular label to an integer between 1 and n, based on sort order.
 * <code>GanttDataPoint</code> stores the actual label information.
 */
public class SeriesToGanttSeriesConverter {
    private Series series;
    private Map<String,Integer> labelValueMap;

    public SeriesToGanttSeriesConverter(){
    }

    /**
     * Sets the series that needs converting
     * @param series a <code>Series</code> object containing points with time intervals.
     */
    public void setSeries( Series series ){
        this.series = series;
    }

    /**
     * Converts the series so that it makes sense as a gantt chart. 
     * @return a <code>Series</code> object containing points with time intervals.
     * When adding points we add <code>GanttDataPoints</code> that have a time interval
     * See {@link com.meldaro.uptime.base.display.GanttDataPoint} 
     */
    public Series convert(){
        // A null or empty input is returned unchanged, not copied, so convert() may return null or
        // the very same object.
        Series convertedSeries = series;
        if((series != null) && (!series.isEmpty() )){
        	convertedSeries = setupConvertedSeries(series);
        	fillInGanttPoints(series, convertedSeries);
        }
        return convertedSeries;
    }

	private void fillInGanttPoints(Series series, Series convertedSeries) {
		List<DataPoint> dataPoints = series.getSeries();
		DataPoint firstPoint = dataPoints.get(0);
		String startTime = firstPoint.getDataX();
		String firstLabel = firstPoint.getDataY();
		for(DataPoint point: dataPoints){
			String timeStamp = point.getDataX();
			String pointLabel = point.getDataY();
			// Labels are compared by value with equals. A null label on any point throws
			// NullPointerException here.
			if(!pointLabel.equals(firstLabel)){
				Integer value = labelValueMap.get(firstLabel);
				// A run ends at the time stamp of the first point with a new label, so consecutive
				// Gantt bars share their boundary time.
				GanttDataPoint ganttPoint = new GanttDataPoint(startTime, timeStamp, value.toString(), firstLabel );
				convertedSeries.addDataPoint(ganttPoint);
				firstLabel = pointLabel;
				startTime = timeStamp;
			}
		}
		// The final run has no following point, so it ends at the last point's own time stamp.
		// With a single point, start and end are equal.
		convertedSeries.addDataPoint(getLastPoint(dataPoints, startTime));
	}

	private Series setupConvertedSeries(Series series) {
		List<DataPoint> dataPointList = series.getSeries();
		Series convertedSeries = copySeriesNameAndUnits(series);
		// This must be set before fillInGanttPoints runs, because that method and getLastPoint
		// read the labelValueMap field.
		labelValueMap = buildLabelValueMap(dataPointList);
		convertedSeries.setLabelValueMap(labelValueMap);
		return convertedSeries;
	}

	private GanttDataPoint getLastPoint(List<DataPoint> dataPointList, String startTime) {
		DataPoint lastPoint = getLastPointInList(dataPointList);
		String label = lastPoint.getDataY();
		String value = labelValueMap.get(label).toString();
		String endTime = lastPoint.getDataX();
		return new GanttDataPoint(startTime, endTime, value, label);
	}

	private DataPoint getLastPointInList(List<DataPoint> dataPointList) {
		return dataPointList.get(dataPointList.size()-1);
	}

    /**
     *
     * @param points the collection of <code>Series</code> <code>DataPoint</code> objects to be analyzed
     * @return a map of labels and their position, based on sort order.
     * For example, this can be used to distinguish different monitored server statuses
     * ("warning", "critical","unknown").
     * So if we sort them as such, "critical" has a position of 1, "unknown" is in position 2, etc.
     */
    public Map<String, Integer> buildLabelValueMap( List<DataPoint> points) {
        Set<String> distinctLabelsSet = new HashSet<String>();
        for ( DataPoint point : points ){
            distinctLabelsSet.add( point.getDataY() );
        }
        List<String> distinctLabels = new ArrayList<String>( distinctLabelsSet );
        // The natural String sort fixes the numbers: "server1" gets 1, "server2" gets 2 and
        // "server3" gets 3, whatever order they appeared in.
        Collections.sort( distinctLabels );
        // Numbering starts at 1, not 0.
        Integer mapIndex = 1;//label values begin at one
        Map<String,Integer> result = new HashMap<String, Integer>();
		for (String label : distinctLabels) {
			Integer integer = mapIndex;
			mapIndex = Integer.valueOf(mapIndex.intValue()+1);
			result.put(label, integer);
		}
        return result;
    }

    private Series copySeriesNameAndUnits(Series series) {
        // A fresh Series gets a new uniqueId and copies only name, friendly name and units; the
        // colour and dashed-line setting are not copied.
        Series convertedSeries = new Series();
        convertedSeries.setName(series.getName());
        convertedSeries.setFriendlyName(series.getFriendlyName());
        convertedSeries.setUnits(series.getUnits());
        return convertedSeries;
    }
}
