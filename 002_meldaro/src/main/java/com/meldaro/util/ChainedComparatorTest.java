/*
 * Tests ChainedComparator by sorting two-string tuples with a comparator on each element. It also
 * checks that an empty chain leaves a list's order unchanged and that adding a null comparator
 * throws NullPointerException.
 */
package com.meldaro.util;

import static com.meldaro.util.Tuples.t;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.meldaro.uptime.test.TestUtilities;
import com.meldaro.util.Tuples.Tuple2;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import junit.framework.TestCase;

public class ChainedComparatorTest extends TestCase
{
    /**
     * Orders tuples by their first element only, using String.compareTo.
     */
    private static final Comparator<Tuple2<String, String>> TestComparator1 =
        new Comparator<Tuple2<String, String>>()
        {
            @Override
            public int compare(Tuple2<String, String> o1, Tuple2<String, String> o2)
            {
                return o1._1.compareTo(o2._1);
            }            
        };
    
    /**
     * Orders tuples by their second element only.
     */
    private static final Comparator<Tuple2<String, String>> TestComparator2 =
        new Comparator<Tuple2<String, String>>()
        {
            @Override
            public int compare(Tuple2<String, String> o1, Tuple2<String, String> o2)
            {
                return o1._2.compareTo(o2._2);
            }            
        };
    
    @SuppressWarnings("unchecked")
    public void testChainedComparatorChains()
    {
        List<Tuple2<String, String>> expected = 
            ImmutableList.of(
                t("a", "a"),
                t("b", "a"),
                t("c", "a"),
                t("a", "b"),
                t("b", "c"));
        
        List<Tuple2<String, String>> unsorted = 
            Lists.newArrayList(t("c", "a"),t("a", "b"),t("a", "a"),t("b", "a"), t("b", "c"));
        
        ChainedComparator<Tuple2<String, String>> comparator = new ChainedComparator<Tuple2<String, String>>();
        // TestComparator2 is added first, so the second element is the primary key and the first
        // element only breaks ties. The three tuples ending in a sort as a, b, c by their first
        // element, followed by (a, b) and then (b, c).
        comparator.add(TestComparator2);
        comparator.add(TestComparator1);
        
        Collections.sort(unsorted, comparator);
        
        TestUtilities.<Tuple2<String, String>>assertOrderedCollectionEquals(expected, unsorted);
    }
    
    public void testEmptyChainedComparatorDoesntSort()
    {
        List<String> expected = ImmutableList.of("c", "a", "b");
        
        List<String> unsorted = Lists.newArrayList("c", "a", "b");
        
        ChainedComparator<String> comparator = new ChainedComparator<String>();
        
        // With no comparators the chain returns 0 for every pair, and Collections.sort is stable,
        // so c, a, b keeps its original order.
        Collections.sort(unsorted, comparator);
        
        TestUtilities.<String>assertOrderedCollectionEquals(expected, unsorted);
    }
    
    public void testChainedComparatorWithNullThrowsException()
    {
        // The raw type is enough here, since only the null check in add is exercised.
        ChainedComparator comparator = new ChainedComparator();
        try
        {
            comparator.add(null);
            fail("Expected NullPointerException");
        }
        catch(NullPointerException e)
        {
            // Good
        }
    }
}
