package com.meldaro.uptime.base.users.group;

import java.util.Collection;
import java.util.HashSet;

/**
 * Splits items into additions and deletions against an original set. All originals must be added
 * before any addNew call, since addNew checks membership at call time.
 */
public class Merge<T> {
	private Collection<T> orig = new HashSet<T>();
	private Collection<T> toAdd = new HashSet<T>();
	private Collection<T> toKeep = new HashSet<T>();
	
	public void addOriginal(T t) {
		orig.add(t);
	}
	
	public void addNew(T t) {
		if (orig.contains(t)) {
			// Already exists
			toKeep.add(t);
		} else {
			// Does not exist, so add to list of things to be added to original
			toAdd.add(t);
		}
	}
	
	/**
	 * Returns the live internal set, not a copy.
	 */
	public Collection<T> getElementsToAdd() {
		return toAdd;
	}

	/**
	 * Originals never passed to addNew, e.g. original {a, b} and new {b, c} gives {a}.
	 */
	public Collection<T> getElementsToDelete() {
		Collection<T> result = new HashSet<T>(orig);
		result.removeAll(toKeep);
		return result;
	}
}
