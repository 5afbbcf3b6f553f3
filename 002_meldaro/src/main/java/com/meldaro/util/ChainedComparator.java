package com.meldaro.util;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Lists;

import java.util.Comparator;
import java.util.List;

/**
 * Comparator which allows combination of sub-Comparators, and evaluates
 * comparisons in the same order as comparators were added.
 *
 * Short-circuits if an earlier comparator returns non-zero.
 *
 * The combination of comparators is based on Guava's ComparisonChain.
 */
public class ChainedComparator<T> implements Comparator<T> {

    /**
     * Evaluated in insertion order. With none added, every pair compares as equal.
     */
    private final List<Comparator<T>> comparators = Lists.newArrayList();
    
    /**
     * Must add in order comparators are to be compared. 
     */
    public void add(Comparator<T> comparator) {
        // Rejected here so a null shows up when added, not later during a sort.
        if (comparator == null) {
          throw new NullPointerException();
        }        
        comparators.add(comparator);
    }
    
    /**
     * In order comparison of all Comparators added to this Comparator.  
     */
    public int compare(T o1, T o2) {
        // ComparisonChain stops calling comparators after the first non-zero result.
        ComparisonChain chain = ComparisonChain.start();
        for(Comparator<T> comp : comparators) {
            chain = chain.compare(o1, o2, comp);
        }
        return chain.result();
    }    
}
