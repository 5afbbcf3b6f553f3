package com.meldaro.util;

import java.util.Comparator;

/**
 * Gives the opposite order of the comparator it wraps.
 */
public class ReverseComparator<T> implements Comparator<T> {

    private final Comparator<T> comparator;

    /**
     * A null comparator is rejected here, not later during a sort.
     */
    public ReverseComparator(Comparator<T> comparator) {
        if (comparator == null) {
            throw new NullPointerException();
        }
        this.comparator = comparator;
    }

    public int compare(T o1, T o2) {
        // The arguments are swapped rather than the result negated, so the reverse stays correct
        // even when the wrapped comparator returns Integer.MIN_VALUE.
        return comparator.compare(o2, o1);
    }
}
