package com.meldaro.uptime.base.ems.runchecker;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list that keeps only what its filter accepts: every add, single or bulk, asks the filter at
 * the time of adding and silently drops what it rejects.
 */
public class FilteredList<T> extends ArrayList<T> {
    private static final long serialVersionUID = 1L;

    private final Filter<T> filter;

    public FilteredList(Filter<T> filter) {
        this.filter = filter;
    }

    /**
     * Returns false when the filter rejects the element, which is then not added.
     */
    @Override
    public boolean add(T element) {
        if (!filter.accept(element)) {
            return false;
        }
        return super.add(element);
    }

    @Override
    public boolean addAll(Collection<? extends T> elements) {
        boolean changed = false;
        for (T element : elements) {
            // Goes through add so the filter sees every element. The result is true if at least
            // one element was kept, and false for an empty collection.
            changed |= add(element);
        }
        return changed;
    }
}
