/*
 * Stand-in for the chart library (no registry serves it): DateTime with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart;

public class DateTime {
	private int hour_;
	private int millisecond_;
	private int minute_;
	private int second_;
	private long millis_;
	public DateTime() {
	}
	public DateTime(long millis) {
		this.millis_ = millis;
	}
	public int getHour() {
		return hour_;
	}
	public int getMillisecond() {
		return millisecond_;
	}
	public int getMinute() {
		return minute_;
	}
	public static com.talverex.teechart.DateTime getNow() {
		return null;
	}
	public int getSecond() {
		return second_;
	}
	public static com.talverex.teechart.DateTime getToday() {
		return null;
	}
	/** The time in milliseconds, as given to the constructor. */
	public double toDouble() {
		return millis_;
	}
}
