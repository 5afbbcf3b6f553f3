package com.meldaro.uptime.base.util.top10;

/**
 * Orders pairs by value, highest first, compared as doubles so mixed Number types rank together.
 */
public class HigherValueFirstPair<T> implements Comparable<HigherValueFirstPair> {

	public final Number value;
	public final T key;

	public HigherValueFirstPair(T key, Number value) {
		this.key = key;
		this.value = value;
	}

	@Override
	public int compareTo(HigherValueFirstPair other) {
		// Never returns 0, so a TreeSet keeps every element even when values are equal.
		if (value.doubleValue() < other.value.doubleValue()) {
			return 1;
		} else {
			return -1;
		}
	}
	
}
