/*
 * Boxes a long array into a list in the same order.
 */
package com.meldaro.util;

import java.util.ArrayList;
import java.util.Collection;

public class ArraysToCollections
{
    public static Collection<Long> asCollection(long[] longArray)
    {
        // Null input gives an empty list rather than an exception.
        if(longArray == null)
        {
            return new ArrayList<Long>();
        }
        
        Collection<Long> result = new ArrayList<Long>(longArray.length);
        for (long value : longArray)
        {
            result.add(value);
        }
        return result;
    }
}
