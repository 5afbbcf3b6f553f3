/*
 * Orders items by a single value that subclasses extract through getValue, placing nulls last and
 * allowing a descending direction.
 */
package com.meldaro.uptime.base.display.report;

import java.util.Comparator;

import org.apache.log4j.Logger;

public abstract class MultiFieldComparator<T> implements Comparator<T> {
	/** Property to sort by. */
	protected String sortBy;

	/** Direction of sort. */
	private String sortDirection;
	
	private static final Logger logger = Logger.getLogger(MultiFieldComparator.class);
	

	@Override
	public int compare(T o1, T o2) {
		Comparable<Object> value1 = getValue(o1);
		Comparable<Object> value2 = getValue(o2);
		
		// Nulls are handled before the direction is applied, so they sort last in both ascending
		// and descending order.
		if (value1  == null && value2 == null) {
			return 0;
		} else if (value1 == null) {
			return 1;
		} else if (value2 == null) {
			return -1;
		}
		
		// Mismatched classes are only logged; compareTo still runs on them afterwards.
		if (!isTypesCompatible(value1, value2)) {
			logger.error("Incompatible compare between "
					+ value1.getClass().getName() + " and "
					+ value2.getClass().getName());
		} 
		
		int comparison = value1.compareTo(value2);
		// Only the exact string desc reverses the order. Any other value, including null, sorts
		// ascending.
		if ("desc".equals(sortDirection)) {
			comparison = -comparison;
		}
		return comparison;
	}

	private boolean isTypesCompatible(Comparable<Object> value1,
			Comparable<Object> value2) {
		return value1.getClass().equals(value2.getClass());
	}
	
	public abstract Comparable<Object> getValue(T item);


	public void setSortBy(String field) {
		this.sortBy = field;		
	}


	public void setSortDirection(String direction) {
		this.sortDirection = direction;
		
	}
	
	
}
