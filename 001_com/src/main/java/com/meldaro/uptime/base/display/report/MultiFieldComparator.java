/*
 * Compares two items by the value a subclass extracts with getValue, reversing the order only when
 * the direction is exactly "desc".
 */
package com.meldaro.uptime.base.display.report;

import java.util.Comparator;

public abstract class MultiFieldComparator<T> implements Comparator<T> {

    protected String sortBy;
    private String sortDirection;

    @Override
    public int compare(T o1, T o2) {
        Comparable value1 = getValue(o1);
        Comparable value2 = getValue(o2);

        if (value1 == null && value2 == null) {
            return 0;
        }
        // Nulls sort after all values in both directions, because they are handled before the sign
        // is flipped.
        if (value1 == null) {
            return 1;
        }
        if (value2 == null) {
            return -1;
        }

        int comparison = value1.compareTo(value2);
        if ("desc".equals(sortDirection)) {
            comparison = -comparison;
        }
        return comparison;
    }

    public abstract Comparable getValue(T item);

    public void setSortBy(String field) {
        sortBy = field;
    }

    public void setSortDirection(String direction) {
        sortDirection = direction;
    }
}
