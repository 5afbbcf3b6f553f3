/*
 * Checks that the rotation yields exactly 15 different colours before any repeats. It collects
 * colours from getTeeChartJavaColour until one appears a second time.
 */
package com.meldaro.uptime.base.display.graph;

import java.awt.Color;
import java.util.HashSet;

import junit.framework.TestCase;

public class GraphColourIteratorTest extends TestCase
{

    public void testMaxColours()
    {
        GraphColourIterator iterator = new GraphColourIterator();
        iterator.resetColourCounter();
        HashSet<Color> coloursProduces  = new HashSet<Color>();
        Color colour = null;
        // A repeated colour within the first 15 slots would end the loop early and fail the count.
        while((colour = iterator.getTeeChartJavaColour())!=null  && !coloursProduces.contains(colour)  )
        {
            coloursProduces.add(colour);
        }

        assertEquals(15,    coloursProduces.size());

    }
}
