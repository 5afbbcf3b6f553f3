package com.meldaro.uptime.base.users.group;

import java.util.Collection;
import java.util.HashSet;

/**
 * Used for merging two collections of objects in a less costly way.
 * 
 * Assume we have two sets of objects, {@code S1} and {@code S2}
 * 
 * This will calculate the elements which need to be removed from {@code S1} and the elements which need to be added to {@code S1}.
 * 
 * In the end, the following should be true:
 * $$ S2 = S1 + getElementsToAdd() - getElementsToDelete() $$
 * 
 *
 * @param <T>	the type of these objects.  Ensure it implements {@code hashCode()} and {@code equals()}.
 */
public class Merge<T> {
	/**
	 * All three are hash sets, so T needs consistent hashCode and equals, and duplicates collapse.
	 */
	private final Collection<T> orig = new HashSet<T>();
	private final Collection<T> toAdd = new HashSet<T>();
	private final Collection<T> toKeep = new HashSet<T>();
	
	public void addOriginal(T t) {
		orig.add(t);
	}
	
	public void addNew(T t) {
		// Every original must be added before any new element; an original added later is never
		// seen here and ends up deleted.
		if (orig.contains(t)) {
			toKeep.add(t);
		} else {
			toAdd.add(t);
		}
	}

	public Collection<T> getElementsToAdd() {
		return toAdd;
	}

	public Collection<T> getElementsToDelete() {
		// Copies the originals so repeated calls give the same answer and orig is untouched.
		Collection<T> result = new HashSet<T>(orig);
		result.removeAll(toKeep);
		return result;
	}
}
