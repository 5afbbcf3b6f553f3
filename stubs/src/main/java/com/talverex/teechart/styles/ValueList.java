/*
 * Stand-in for the chart library (no registry serves it): ValueList with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing;
 * a list made for a series joins that series' value lists.
 */
package com.talverex.teechart.styles;

public class ValueList extends com.talverex.teechart.TeeBase {
	public int count;
	public java.lang.String name;
	public java.lang.Object statsOk;
	public java.lang.Object tempValue;
	public double[] value = new double[0];
	private boolean dateTime_;
	private double first_;
	private double last_;
	private double maximum_;
	private double minimum_;
	private double range_;
	public ValueList(com.talverex.teechart.styles.Series series, java.lang.String listName) {
		super(series == null ? null : series.getChart());
		name = listName;
		if (series != null) {
			series.getValuesLists().add(this);
		}
	}
	/** Adds a value at the end, growing the array as needed. */
	void append(double newValue) {
		if (count == value.length) {
			value = java.util.Arrays.copyOf(value, Math.max(16, count * 2));
		}
		value[count++] = newValue;
	}
	public com.talverex.teechart.DateTime asDateTime(int index) {
		return new com.talverex.teechart.DateTime((long) value[index]);
	}
	public void fillSequence() {
	}
	public boolean getDateTime() {
		return dateTime_;
	}
	public double getFirst() {
		return count > 0 ? value[0] : 0;
	}
	public double getLast() {
		return count > 0 ? value[count - 1] : 0;
	}
	public double getMaximum() {
		double result = 0;
		for (int t = 0; t < count; t++) {
			result = t == 0 ? value[t] : Math.max(result, value[t]);
		}
		return result;
	}
	public double getMinimum() {
		double result = 0;
		for (int t = 0; t < count; t++) {
			result = t == 0 ? value[t] : Math.min(result, value[t]);
		}
		return result;
	}
	public java.lang.String getName() {
		return name;
	}
	public double getRange() {
		return getMaximum() - getMinimum();
	}
	public double getValue(int index) {
		return value[index];
	}
	public java.lang.Object setDateTime(boolean dateTime) {
		this.dateTime_ = dateTime;
		return null;
	}
	public void setOrder(com.talverex.teechart.styles.ValueListOrder order) {
	}
	public void sort() {
	}
}
