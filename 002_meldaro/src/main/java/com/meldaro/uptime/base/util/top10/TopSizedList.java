/*
 * Keeps every added key/value pair in a tree set sorted highest value first and returns the
 * leading pairs in that order; pairs with equal values are all kept.
 */
package com.meldaro.uptime.base.util.top10;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class TopSizedList<T> {

	private final Set<HigherValueFirstPair> orderedElements = new TreeSet<HigherValueFirstPair>();

	public void add(T key, Number value) {
		orderedElements.add(new HigherValueFirstPair<T>(key, value));
	}

	public List<HigherValueFirstPair<T>> getTop(int capacity) {
		List<HigherValueFirstPair<T>> topElements = new ArrayList<HigherValueFirstPair<T>>();
		for (HigherValueFirstPair pair : orderedElements) {
			topElements.add(pair);
			// Stops early once capacity pairs are collected.
			if (topElements.size() == capacity) {
				return topElements;
			}
		}
		return topElements;
	}

}
