/*
 * Stand-in for the chart library (no registry serves it): its text buffer, kept on
 * java.lang.StringBuilder.
 */
package com.talverex.teechart.misc;

public class StringBuilder {
	private final java.lang.StringBuilder text = new java.lang.StringBuilder();

	public StringBuilder() {
	}

	public StringBuilder append(String value) {
		text.append(value);
		return this;
	}

	public String toString() {
		return text.toString();
	}
}
