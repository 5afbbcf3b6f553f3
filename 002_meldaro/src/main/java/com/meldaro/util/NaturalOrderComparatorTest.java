/*
 * Specifies the ordering expected from NaturalOrderComparator through sorts of small string lists.
 * Plain words sort alphabetically, and digit runs sort by numeric value rather than character by
 * character. Letters compare without regard to case, and dotted addresses compare field by field.
 */
package com.meldaro.util;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.meldaro.uptime.test.TestUtilities;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class NaturalOrderComparatorTest
{
    @Test
    public void testAlphaSort()
    {
        List<String> expected = ImmutableList.of("aardvark", "apple", "banana", "pear");

        List<String> unsorted = Lists.newArrayList("pear", "apple", "banana", "aardvark");

        Collections.sort(unsorted, new NaturalOrderComparator());

        TestUtilities.<String>assertOrderedCollectionEquals(expected, unsorted);
    }

    @Test
    public void testNumericSort()
    {
        // Plain string order would give 1, 100, 11, 2; the expectation places 100 last because it
        // is the largest number.
        List<String> expected = ImmutableList.of("1", "2", "11", "100");

        List<String> unsorted = Lists.newArrayList("100", "2", "11", "1");

        Collections.sort(unsorted, new NaturalOrderComparator());

        TestUtilities.<String>assertOrderedCollectionEquals(expected, unsorted);
    }

    @Test
    public void testAlphanumericSort()
    {
        List<String> expected = ImmutableList.of("AA1", "AA2", "AA11", "AA100");

        List<String> unsorted = Lists.newArrayList("AA100", "AA2", "AA11", "AA1");

        Collections.sort(unsorted, new NaturalOrderComparator());

        TestUtilities.<String>assertOrderedCollectionEquals(expected, unsorted);
    }

    @Test
    public void testLeadingZeros()
    {
        // The test expects A05 after A2, so the digit run counts as the value 5 rather than
        // starting with the character 0.
        List<String> expected = ImmutableList.of("A1", "A2", "A05", "A10");

        List<String> unsorted = Lists.newArrayList("A10", "A2", "A1", "A05");

        Collections.sort(unsorted, new NaturalOrderComparator());

        TestUtilities.<String>assertOrderedCollectionEquals(expected, unsorted);
    }

    @Test
    public void testCaseInsensitivity()
    {
        // APPLE is expected between aardvark and banana, as if lowercased; plain compareTo would
        // put every uppercase letter before any lowercase one.
        List<String> expected = ImmutableList.of("aardvark", "APPLE", "banana", "pear");

        List<String> unsorted = Lists.newArrayList("pear", "APPLE", "banana", "aardvark");

        Collections.sort(unsorted, new NaturalOrderComparator());

        TestUtilities.<String>assertOrderedCollectionEquals(expected, unsorted);
    }

    @Test
    public void testIpAddresses()
    {
        List<String> expected = ImmutableList.of("10.0.0.1", "192.168.3.1", "192.168.21.1", "255.255.255.0");

        List<String> unsorted = Lists.newArrayList("192.168.3.1", "255.255.255.0", "10.0.0.1", "192.168.21.1");

        Collections.sort(unsorted, new NaturalOrderComparator());

        TestUtilities.<String>assertOrderedCollectionEquals(expected, unsorted);
    }
}
