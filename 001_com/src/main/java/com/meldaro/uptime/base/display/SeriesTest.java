/*
 * Exercises the maximum and average of a series' y values and its colour strings, using six points
 * set up before each test.
 */
package com.meldaro.uptime.base.display;

import java.awt.Color;

import junit.framework.TestCase;

public class SeriesTest extends TestCase {
    private Series s;

    protected void setUp() throws Exception {
        s = new Series();
        s.addDataPoint("", "10");
        s.addDataPoint("", "20");
        s.addDataPoint("", "50");
        s.addDataPoint("", "1000");
        s.addDataPoint("", "1");
        s.addDataPoint("", "2");
    }

    public void testSeriesMax(){
        assertEquals( Double.valueOf(1000), Double.valueOf(s.getMaximumPositiveYValue() ));
    }

     /**
      * The y values sum to 1083 over six points, so the average is 180.5.
      */
     public void testSeriesAverage(){
         assertEquals( Double.valueOf(180.5), Double.valueOf(s.getAverageOfYAxis() ));
     }
     
     public void testColourNotSet() {
    	 //if not set, colours should not be set either
    	 assertNull(s.getActiveXColour());
    	 assertNull(s.getJClassColour());
     }
     
     /**
      * Red gives components 255, 0 and 0 in both the dash-joined and the RGB(...) formats.
      */
     public void testColourSet() {
    	 s.setColour(Color.red);
    	 assertEquals("255-0-0", s.getJClassColour());
    	 assertEquals("RGB(255,0,0)", s.getActiveXColour());
     }
}
