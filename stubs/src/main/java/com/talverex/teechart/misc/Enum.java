/*
 * Stand-in for the chart library (no registry serves it): base of its value-holding
 * constant classes.
 */
package com.talverex.teechart.misc;

public class Enum {
	private final int value;

	protected Enum(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
