/*
 * A list-backed collection of WmiResult items that also carries a hasMoreResults flag. Whoever
 * fills the set sets the flag, and nothing here ties it to the contents.
 */
package com.meldaro.uptime.wmi;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class WmiResultSet extends AbstractCollection<WmiResult> {

    private final List<WmiResult> results;
    /**
     * False until the filler sets it.
     */
    private boolean hasMoreResults = false;

    public WmiResultSet() {
        this.results = new ArrayList<>();
    }

    public WmiResultSet(Collection<WmiResult> input) {
        // Copies the input into a new list, so later changes to the input don't show here.
        this.results = new ArrayList<>(input);
    }

    public boolean add(WmiResult result) {
        return results.add(result);
    }

    @Override
    public boolean addAll(Collection<? extends WmiResult> collection) {
        return results.addAll(collection);
    }

    public boolean isEmpty() {
        return results.isEmpty();
    }
    
    /**
     * Returns null on an empty set instead of throwing.
     */
    public WmiResult getFirstResult() {
        if (results.isEmpty()) {
            return null;
        } else {
            return results.get(0);
        }
    }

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
