/*
 * Tests that ReverseComparator inverts the wrapped comparator's order and rejects a null
 * comparator with NullPointerException.
 */
package com.meldaro.util;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.meldaro.uptime.test.TestUtilities;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import junit.framework.TestCase;

public class ReverseComparatorTest extends TestCase
{
    private static final Comparator<String> TestComparator = new Comparator<String>()
        {
            @Override
            public int compare(String o1, String o2)
            {
                return o1.compareTo(o2);
            }
        };

    public void testReverseComparatorReverses()
    {
        List<String> expected = ImmutableList.of("c", "b", "a");

        List<String> unsorted = Lists.newArrayList("c", "a", "b");

        // TestComparator gives natural String order a, b, c, so the reversed sort must produce c,
        // b, a.
        Collections.sort(unsorted, new ReverseComparator(TestComparator));


        TestUtilities.<String>assertOrderedCollectionEquals(expected, unsorted);
    }

    public void testReverseComparatorWithNullThrowsException()
    {
        try
        {
            new ReverseComparator<Object>(null);
            fail("Expected NullPointerException");
        }
        catch(NullPointerException e)
        {
            // Good
        }
    }
}
