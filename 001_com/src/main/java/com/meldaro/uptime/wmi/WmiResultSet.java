/*
 * Collection of WmiResult objects backed by its own list. It carries a hasMoreResults flag that
 * only setHasMoreResults changes; the flag starts false.
 */
package com.meldaro.uptime.wmi;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class WmiResultSet extends AbstractCollection<WmiResult> {

	private ArrayList<WmiResult> results;
	private boolean hasMoreResults = false;

	public WmiResultSet() {
		results = new ArrayList<WmiResult>();
	}

	public WmiResultSet(Collection<WmiResult> input) {
		// Copies the input into a new list, so later changes to the input do not affect this set.
		results = new ArrayList<WmiResult>(input);
	}

	@Override
	public boolean add(WmiResult result) {
		return results.add(result);
	}

	@Override
	public boolean addAll(Collection<? extends WmiResult> collection) {
		return results.addAll(collection);
	}

	@Override
	public boolean isEmpty() {
		return results.isEmpty();
	}

	public WmiResult getFirstResult() {
		// Null on an empty set rather than an exception.
		if (results.isEmpty()) {
			return null;
		}
		return results.get(0);
	}

	@Override
	public int size() {
		return results.size();
	}

	@Override
	public Iterator<WmiResult> iterator() {
		return results.iterator();
	}

	public void setHasMoreResults(boolean hasMoreResults) {
		this.hasMoreResults = hasMoreResults;
	}

	public boolean hasMoreResults() {
		return hasMoreResults;
	}

}
