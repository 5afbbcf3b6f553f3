package com.meldaro.uptime.base.display;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Ordering by both Comparable and Comparator uses only the running dataSum, so two series with
 * equal sums compare as 0 even when their points differ.
 */
public class Series implements Comparable, Comparator {
    private List<DataPoint> series;
    private String name;
    private String friendlyName;
    /**
     * Summed only by addDataPoint(Object, Number); the String and DataPoint overloads add points
     * without changing it, so the sum can disagree with the stored points.
     */
    private double dataSum = 0.0;
    private long uniqueId;
    private String units;
    private Boolean dashedLine = false;
    private Map<String,Integer> labelValueMap = new HashMap<String, Integer>();
    private Color colour;

    public Series(){
        // nanoTime gives an id that is distinct in practice but not guaranteed unique, and it
        // carries no meaning beyond this instance.
        this.uniqueId = System.nanoTime();
        this.series = new ArrayList<DataPoint>();
    }

    public Series(String name, String friendlyName){
        this.uniqueId = System.nanoTime();
        this.friendlyName = friendlyName;
        this.name = name;
        this.series = new ArrayList<DataPoint>();
    }

    /**
     * Creates a series whose friendly name is the same as its name.
     */
    public Series(String name) {
        this.uniqueId = System.nanoTime();
        this.friendlyName = name;
        this.name = name;
        this.series = new ArrayList<DataPoint>();
    }

    /**
     * A null y is skipped for the sum, and a null x or y stores no point. The value is stored as
     * y.toString(), so getMaximumPositiveYValue and getAverageOfYAxis must parse it back.
     */
    public void addDataPoint(Object x, Number y) {
		if(y != null){
			this.dataSum += y.doubleValue();
		}
        if ( x != null && y != null ) {
            series.add(new DataPoint(x, y.toString()));
        }
    }

    public void addDataPoint(String x, String y) {
        series.add(new DataPoint(x, y));
    }


    /**
     * Returns the live list, so callers that add to it bypass dataSum.
     */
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

    /**
     * Getter for property friendlyName.
     * @return Value of property friendlyName.
     */
    public String getFriendlyName() {
        return friendlyName;
    }

    /**
     * Getter for property dataSum.
     * @return Value of property dataSum.
     */
    public double getDataSum() {
        return this.dataSum;
    }

    /**
     * Compares this series' data sum with another series'.
     * Note: custom equals method not defined, so we need to assume identical data sums mean identical series.
     * @param o The series to compare to.
     * @return a negative interger, zero, or a positive integer as this series has a lower, equal, or higher data sum magnidtude than the series being compared.
     */
    public int compareTo(Object o) {
        //identical data sums are *assumed* to mean identical series
        return (Double.valueOf(this.dataSum)).compareTo(((Series)o).getDataSum());
    }

    /**
     * Compares two Series.
     * Note: custom equals method not defined, so we need to assume identical data sums mean identical series.
     * @param o1 The first series to compare.
     * @param o2 The second series to compare.
     * @return a negative integer, zero, or a positive integer as the first series object has a lower, equal, or higher data sum than the second one.
     */
    public int compare(Object o1, Object o2) {
        return ((Double)((Series)o1).getDataSum()).compareTo(((Series)o2).getDataSum());
    }

    public long getUniqueId(){
        return this.uniqueId;
    }

    public boolean isEmpty(){
        return series.isEmpty();
    }

    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public String toString() {
        return series.toString();
    }

    public void addDataPoint(DataPoint p){
        this.series.add(p);
    }

//Find the maximum Y axis value
public Double getMaximumPositiveYValue(){
    // Starts at 0, so a series with only negative values, or with no points, reports 0 as its
    // maximum.
    Double maxPositiveValue = new Double(0);
    for(DataPoint dp:series){
        /**
         * Convert the Y axis value to a double
         */
        double yAxisValue = Double.parseDouble(dp.getDataY());
        
        if ( yAxisValue > maxPositiveValue ){
            maxPositiveValue = yAxisValue;
        }
    }
    return maxPositiveValue;
}

//Find the average Y axis value (NaN for an empty series)
public Double getAverageOfYAxis(){

    Double averageOfYAxis = new Double(0);
    for(DataPoint dp:series){
        /**
         * Convert the Y axis value to a double
         */
        double yAxisValue = Double.parseDouble(dp.getDataY());

        averageOfYAxis = averageOfYAxis + yAxisValue;

    }

    // 0.0/0 gives NaN for an empty series. SeriesHigestAverageComparator relies on this NaN to
    // sort empty series last.
    Double returnValue = averageOfYAxis/series.size();
    return returnValue;
}

    public boolean isDashedLine() {
        return dashedLine;
    }

    public void setDashedLine(Boolean dashedLine) {
        this.dashedLine = dashedLine;
    }

    public void setLabelValueMap(Map<String, Integer> nameValueMap) {
        // The given map is stored as is, not copied, so later changes to it show through.
        labelValueMap = nameValueMap;
    }

    public Map<String, Integer> getLabelValueMap() {
        return labelValueMap;
    }

    public void setColour(Color colour) {
        this.colour = colour;
    }
    public boolean hasColour() {
    	return colour != null;
    }
    
    public String getJClassColour() {
    	// Each colour getter returns null when no colour is set. The component getters below
    	// instead throw NullPointerException, so check hasColour first.
    	if (colour == null) return null;
    	
    	return colour.getRed() + "-" +colour.getGreen()+"-"+colour.getBlue();
    }
    
    public String getActiveXColour() {
    	if (colour == null) return null;
    	
    	return colorToRgb(colour);
    }
    
    public Color getTeeChartJavaColour() {
    	if (colour == null) return null;
    	
    	return colour;
    }

    /*
     * the pen colour is a darker version of the colour
     */
	public String getActiveXPenColour() {
		if (colour == null) return null;
		
		// Color.darker scales each component by about 0.7, so red 255 becomes 178.
		return colorToRgb(colour.darker());
	}	
    
    private String colorToRgb(Color color) {
    	return "RGB(" + color.getRed() + ","
               + color.getGreen() + ","
               + color.getBlue() + ")";
    }
    
    public int getColorRed() {
    	return colour.getRed();
    }
	
    public int getColorGreen() {
    	return colour.getGreen();
    }
	public int getColorBlue() {
		return colour.getBlue();
	}
	/*
	 * pen colour components come from the darker version
	 * of the colour
	 */
	public int getPenRed() {
		// darker() makes a new Color on every call. The three pen getters agree with one another
		// because darker() is deterministic.
		return colour.darker().getRed();
	}
	
	public int getPenGreen() {
		return colour.darker().getGreen();
	}
	
	public int getPenBlue() {
		return colour.darker().getBlue();
	}
}
