/*
 * Holds one named series of chart points, each with an x value and a y kept as text, along with a
 * running sum, units, a dashed-line flag, a label map and an optional colour. Points come in
 * through the addDataPoint overloads. The numeric helpers then parse each stored y back to a
 * double, treating a null y as 0.0. The running sum drives both the natural ordering and the
 * Comparator, and the colour is offered in three text or object forms for different chart outputs.
 */
package com.meldaro.uptime.base.display;

import com.google.common.base.Function;
import com.meldaro.uptime.base.util.graphingseries.GraphingSeriesFormatter;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Series implements Comparable, Comparator<Series>,
		GraphingSeries {

	private String name;
	private final List<DataPoint> series;
	private String friendlyName;

	private double dataSum = 0;
	/**
	 * Taken from System.nanoTime() when the object is built, including by the copy constructor.
	 */
	private final long uniqueId = System.nanoTime();

	private String units;

	private Boolean dashedLine = false;

	private Map<String, Integer> labelValueMap = new HashMap<String, Integer>();

	private Color colour;

	public Series() {
		this.series = new ArrayList<DataPoint>();
	}

	public Series(String name, String friendlyName) {
		this.friendlyName = friendlyName;
		this.name = name;
		this.series = new ArrayList<DataPoint>();
	}

	public Series(String name) {
		this.friendlyName = name;
		this.name = name;
		this.series = new ArrayList<DataPoint>();
	}

	/**
	 * Copies the references returned by other's getters, so when other is a Series, the point list
	 * and the label map are shared objects, not copies.
	 */
	public Series(GraphingSeries other) {
		this.name = other.getName();
		this.friendlyName = other.getFriendlyName();
		this.dataSum = other.getDataSum();
		this.units = other.getUnits();
		this.dashedLine = other.isDashedLine();
		this.labelValueMap = other.getLabelValueMap();
		this.colour = other.getColor();
		this.series = other.getSeries();
	}

	/**
	 * Only this overload adds to dataSum. A null y adds nothing at all; a null x still adds y to
	 * the sum but stores no point, so dataSum can include values that have no point.
	 */
	public void addDataPoint(Object x, Number y) {
		if (y != null) {
			dataSum += y.doubleValue();
		}
		if (x != null && y != null) {
			series.add(new DataPoint(x, y.toString()));
		}
	}

	public void addDataPoint(DataPoint dataPoint) {
		series.add(dataPoint);
	}

	public void addDataPoint(String x, String y) {
		series.add(new DataPoint(x, y));
	}

	public List<DataPoint> getSeries() {
		return series;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int size() {
		return series.size();
	}

	public String getFriendlyName() {
		return friendlyName;
	}

	public void setFriendlyName(String friendlyName) {
		this.friendlyName = friendlyName;
	}

	public double getDataSum() {
		return dataSum;
	}

	/**
	 * Orders by dataSum, ascending; the argument must be a Series, or the cast throws
	 * ClassCastException.
	 */
	public int compareTo(Object o) {
		return Double.valueOf(dataSum).compareTo(
				Double.valueOf(((Series) o).getDataSum()));
	}

	public int compare(Series a, Series b) {
		return Double.valueOf(a.getDataSum()).compareTo(
				Double.valueOf(b.getDataSum()));
	}

	public long getUniqueId() {
		return uniqueId;
	}

	public boolean isEmpty() {
		return series.isEmpty();
	}

	public String getUnits() {
		return units;
	}

	public void setUnits(String units) {
		this.units = units;
	}

	@Override
	public String toString() {
		return series.toString();
	}

	// Maps a series to its name.
	public static final Function<Series, String> ConvertToName = new Function<Series, String>() {
		public String apply(Series from) {
			return from.getName();
		}
	};

	public Double getMaximumPositiveYValue() {
		return getBoundingNumberInSeries(true);
	}

	public Double getMinimumPositiveYValue() {
		return getBoundingNumberInSeries(false);
	}

	/**
	 * Scans every point starting from the first, keeping the larger or smaller y. An empty series
	 * gives 0.0, and a null y counts as 0.0, so it can become the minimum.
	 */
	private Double getBoundingNumberInSeries(Boolean isFindingCieling) {
		if (series.isEmpty()) {
			return 0.0;
		}

		Double boundingNumber = getFirstPointInSeries();
		for (DataPoint point : series) {
			double yValue = getDoubleValue(point);
			if (isFindingCieling) {
				boundingNumber = Math.max(boundingNumber.doubleValue(), yValue);
			} else {
				boundingNumber = Math.min(boundingNumber.doubleValue(), yValue);
			}
		}

		return boundingNumber;
	}

	private Double getFirstPointInSeries() {
		DataPoint firstPoint = series.get(0);
		Double boundingNumber = getDoubleValue(firstPoint);
		return boundingNumber;
	}

	/**
	 * Sums the parsed y values and divides by the point count, so a point with a null y pulls the
	 * average down as 0.0; with no points the result is 0/0, which is NaN.
	 */
	public Double getAverageOfYAxis() {
		Double total = new Double(0);
		for (DataPoint point : series) {
			double yValue = getDoubleValue(point);
			total += yValue;
		}
		double average = total / series.size();
		return average;
	}

	private double getDoubleValue(DataPoint point) {
		String dataY = point.getDataY();
		if (dataY != null) {
			// Throws NumberFormatException if the stored text is not a number.
			return Double.parseDouble(point.getDataY());
		}
		return 0.0;
	}

	public boolean isDashedLine() {
		return this.dashedLine;
	}

	public void setDashedLine(Boolean dashedLine) {
		this.dashedLine = dashedLine;
	}

	public void setLabelValueMap(Map<String, Integer> nameValueMap) {
		this.labelValueMap = nameValueMap;
	}

	public Map<String, Integer> getLabelValueMap() {
		return this.labelValueMap;
	}

	public void setColour(Color colour) {
		this.colour = colour;
	}

	public boolean hasColour() {
		return this.colour != null;
	}

	public String getJClassColour() {
		if (this.colour == null) {
			return null;
		}

		return this.colour.getRed() + "-" + this.colour.getGreen() + "-"
				+ this.colour.getBlue();
	}

	public String getActiveXColour() {
		if (this.colour == null) {
			return null;
		}

		return colorToRgb(this.colour);
	}

	public Color getTeeChartJavaColour() {
		if (this.colour == null) {
			return null;
		}

		return this.colour;
	}

	public String getActiveXPenColour() {
		if (this.colour == null) {
			return null;
		}

		// Color.darker scales each channel by 0.7 and truncates, so pure red gives RGB(178,0,0).
		return colorToRgb(this.colour.darker());
	}

	private String colorToRgb(Color color) {
		return "RGB(" + color.getRed() + "," + color.getGreen() + ","
		+ color.getBlue() + ")";
	}

	@Override
	public void setOutputFormatter(GraphingSeriesFormatter formatter) {
		// output formatting is ignored
	}

	@Override	
	public Color getColor(){
		return colour;
	}
}
