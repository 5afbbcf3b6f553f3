/*
 * Keeps a running sum and count of the values added, plus the smallest and largest of them, so
 * averages and bounds can be read at any point. Null values are ignored entirely and are not
 * counted.
 */
package com.meldaro.uptime.base.display.report.cpuent;

/**
 * Keep a running total of the average value.
 * 
 * 
 */
public class RunningTotal
{

	private double totalValue = 0;
	private int count = 0;
	private double maxValue;
	private double minValue;
	
	/**
	 * Overwrites the count without touching min or max. A nonzero count set before the first add
	 * stops that add from seeding the bounds.
	 */
	public void setCount(int count){
		this.count=count;
	}
	
	public void setTotalValue(long value){
		this.totalValue=value;
	}
	
	public void addToTotal(Integer value){
		if (value!=null) addToTotal(new Double(value.doubleValue()));
	}
	
	public void addToTotal(Long value) {
		if (value!=null) addToTotal(new Double(value.doubleValue()));
	}
	
	/**
	 * The first counted value seeds both bounds. After that, each value only widens them.
	 */
	public synchronized void addToTotal(Double value) {
		//add to the total
		if (value!=null) {
			totalValue += value;
			if (count==0){
				maxValue = value;
				minValue = value;
			}
			if (value > maxValue){
				maxValue = value;
			}

			if (value < minValue){
				minValue = value;
			}
			
			count++;
		}
	}
	
	/**
	 * Truncates toward zero, so a total of 25 over a count of 2 gives 12. With no samples it
	 * returns null.
	 */
	public Integer getAverageAsInteger(){
		if (count==0) return null;
		return new Integer((int)(totalValue / (double)count));
	}
	
	public Double getAverageAsDouble() {
		if (count==0) return null;
		return (new Double(totalValue)/count); 
	}
	

	public long getMaxValue() {
		return getNumericalValue(maxValue);
	}

	/**
	 * Negative values clamp to 0. Before any add, the bounds are the primitive default 0.0, so
	 * they report 0.
	 */
	private long getNumericalValue(Double value) {
		if (value < 0) return 0;
		return value.longValue();		
	}

	public long getMinValue() {
		return getNumericalValue(minValue);
	}
	
	public long getTotalValueAsLong(){
		return (new Double(totalValue)).longValue();
	}
	
	public double getTotalValue() {
		return totalValue;
	}
	
	public int getCount() {
		return count;
	}

	
		
	
}
