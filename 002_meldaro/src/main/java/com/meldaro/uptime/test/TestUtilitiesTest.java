/*
 * Checks each branch of TestUtilities.assertOrderedCollectionEquals: null on either side, the same
 * object, different sizes, different values, different order, and equal contents held in different
 * List types. Tests that expect a failure catch AssertionFailedError and compare its exact
 * message, which pins down the comma-joined format.
 */
package com.meldaro.uptime.test;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import junit.framework.AssertionFailedError;
import junit.framework.TestCase;

public class TestUtilitiesTest extends TestCase
{
    public void testAssertOrderedCollectionEqualsNullExpectedNullActual()
    {
        TestUtilities.assertOrderedCollectionEquals(null, null);
    }

    public void testAssertOrderedCollectionEqualsNullExpectedNotNullActual()
    {
        try
        {
            TestUtilities.assertOrderedCollectionEquals(null, Collections.<Integer>emptyList());
            fail("Expected AssertionFailedError");
        }
        catch (AssertionFailedError e)
        {
            // An empty collection joins to an empty string, so nothing appears between the second
            // pair of brackets.
            assertEquals("expected:<null> but was:<>", e.getMessage());
        }
    }

    public void testAssertOrderedCollectionEqualsNotNullExpectedNullActual()
    {
        try
        {
            TestUtilities.assertOrderedCollectionEquals(Collections.<Integer>emptyList(), null);
            fail("Expected AssertionFailedError");
        }
        catch (AssertionFailedError e)
        {
            assertEquals("expected:<> but was:<null>", e.getMessage());
        }
    }

    public void testAssertOrderedCollectionEqualsSameObject()
    {
        List<Integer> list = Collections.emptyList();

        // Passing the same reference ends the assertion at the equals shortcut, before any size or
        // element check.
        TestUtilities.assertOrderedCollectionEquals(list, list);
    }

    public void testAssertOrderedCollectionEqualsDifferentLength()
    {
        try
        {
            TestUtilities.assertOrderedCollectionEquals(ImmutableList.of(1), ImmutableList.of(1, 2));
            fail("Expected AssertionFailedError");
        }
        catch (AssertionFailedError e)
        {
            // Sizes 1 and 2 differ, so the size check fails before any element is compared; the
            // message still lists every element.
            assertEquals("expected:<1> but was:<1,2>", e.getMessage());
        }
    }

    public void testAssertOrderedCollectionEqualsDifferentValues()
    {
        try
        {
            TestUtilities.assertOrderedCollectionEquals(ImmutableList.of(1, 2), ImmutableList.of(3, 4));
            fail("Expected AssertionFailedError");
        }
        catch (AssertionFailedError e)
        {
            // The first pair, 1 against 3, already fails, yet the message lists both whole lists
            // rather than only that pair.
            assertEquals("expected:<1,2> but was:<3,4>", e.getMessage());
        }
    }

    public void testAssertOrderedCollectionEqualsSameValues()
    {
        TestUtilities.assertOrderedCollectionEquals(ImmutableList.of(1, 2), ImmutableList.of(1, 2));
    }

    public void testAssertOrderedCollectionEqualsSameValuesDifferentOrder()
    {
        try
        {
            TestUtilities.assertOrderedCollectionEquals(ImmutableList.of(1, 2), ImmutableList.of(2, 1));
            fail("Expected AssertionFailedError");
        }
        catch (AssertionFailedError e)
        {
            // The same elements in another order fail, which shows that order counts, unlike a set
            // comparison.
            assertEquals("expected:<1,2> but was:<2,1>", e.getMessage());
        }
    }

    public void testAssertOrderedCollectionEqualsSameValuesDifferentCollectionType()
    {
        List<Integer> list1 = ImmutableList.of(1, 2);
        List<Integer> list2 = new ArrayList<Integer>();
        list2.add(1);
        list2.add(2);

        // An ImmutableList and an ArrayList holding 1,2 are equal under the List equals contract,
        // so the assertion passes at the equals shortcut.
        TestUtilities.assertOrderedCollectionEquals(list1, list2);
    }
}
