/*
 * Accumulates a sum, a sample count and the smallest and largest sample, and derives averages from
 * them. Each addToTotal overload drops null and funnels into the Double version, which seeds min
 * and max from the first sample. Averages are null while the count is zero.
 */
package com.meldaro.uptime.base.display.report.cpuent;

public class RunningTotal {
	private double totalValue = 0;
	private int count = 0;
	private double maxValue;
	private double minValue;
	
	public void clear(){
		totalValue = 0;
		count = 0;
		maxValue = 0;
		minValue = 0;		
	}

	public void setCount(final int count){
		this.count = count;
	}
	
	/**
	 * Replaces the sum and forces the count to 1, so the average becomes totalValue; min and max
	 * are left as they were.
	 */
	public void setTotalValue(final long totalValue){
		this.totalValue = totalValue;
		this.count = 1;
	}
	
	public void addToTotal(final Integer value){
		if (value != null) {
			addToTotal(value.doubleValue());
		}
	}
	
	public void addToTotal(final Long value) {
		if (value != null) {
			addToTotal(value.doubleValue());
		}
	}

	public synchronized void addToTotal(final Double value){
		if (value != null) {
			totalValue += value;
			// The first sample sets both bounds, so the initial 0 is not kept as a bound.
			if (count == 0) {
				maxValue = value;
				minValue = value;
			}
			if (value > maxValue) {
				maxValue = value;
			}
			if (value < minValue) {
				minValue = value;
			}
			count++;
		}
	}

	public Integer getAverageAsInteger() {
		final Long average = getAverageAsLong();
		return (average == null) ? null : average.intValue();
	}

	public Long getAverageAsLong() {
		if (count == 0) {
			return null;
		}
		// Math.round rounds halves up, so samples 0 and 1 average 0.5 and give 1.
		return Math.round (totalValue / count);
	}

	public Double getAverageAsDouble() {
		if (count == 0) {
			return null;
		}
		return totalValue / count;
	}

	public long getMaxValue() {
		return getNumericalValue(maxValue);
	}

	/**
	 * Negative bounds are reported as 0 and fractions are truncated, so 9.9 gives 9.
	 */
	private long getNumericalValue(final Double value) {
		if (value < 0) {
		 return 0;
		}
		return value.longValue();
	}

	public long getMinValue() {
		return getNumericalValue(minValue);
	}

	public long getTotalValueAsLong() {
		return Math.round(totalValue);
	}

	public double getTotalValue() {
		return totalValue;
	}

	public int getCount() {
		return count;
	}
}
