package com.talverex.teechart.styles;

/*
 * Stand-in for the chart library (no registry serves it): ValueList with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
public class ValueList extends com.talverex.teechart.TeeBase {
	public int count;
	public java.lang.String name;
	public java.lang.Object statsOk;
	public java.lang.Object tempValue;
	public double[] value;
	private boolean dateTime_;
	private double first_;
	private double last_;
	private double maximum_;
	private double minimum_;
	private double range_;
	public ValueList() {
	}
	public ValueList(com.talverex.teechart.styles.Custom3D p0, java.lang.String p1) {
	}
	public ValueList(com.talverex.teechart.styles.Gantt p0, java.lang.String p1) {
	}
	public ValueList(com.talverex.teechart.styles.Funnel p0, java.lang.String p1) {
	}
	public com.talverex.teechart.DateTime asDateTime(int p0) {
		return null;
	}
	public void fillSequence() {
	}
	public boolean getDateTime() {
		return dateTime_;
	}
	public double getFirst() {
		return first_;
	}
	public double getLast() {
		return last_;
	}
	public double getMaximum() {
		return maximum_;
	}
	public double getMinimum() {
		return minimum_;
	}
	public java.lang.String getName() {
		return name;
	}
	public double getRange() {
		return range_;
	}
	public double getValue(int p0) {
		return 0;
	}
	public void setDateTime(boolean p0) {
		this.dateTime_ = p0;
	}
	public void setOrder(com.talverex.teechart.styles.ValueListOrder p0) {
	}
	public void sort() {
	}
}
