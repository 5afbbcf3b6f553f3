/*
 * Tests the seconds threshold of TimeMagnitudeFinder using values written in seconds: 11 s
 * switches to seconds with divisor 1000, while 10 s stays in milliseconds.
 */
package com.meldaro.uptime.base.util.magnitude;

import junit.framework.TestCase;

public class TimeMagnitudeFinderTest extends TestCase {

    private TimeMagnitudeFinder finder;

    @Override
    protected void setUp() throws Exception {
        finder = new TimeMagnitudeFinder();
    }


    public void testConvertionAboveThreshold() {
        setValue("11 s");
        assertEquals(1000d, finder.getDivisor());
        assertEquals("s", finder.getUnitAbbreviation());
        assertEquals("seconds", finder.getUnitDescription());
    }

    public void testJustBelowThreshold() {
        setValue("10 s");
        assertEquals(1d, finder.getDivisor());
        assertEquals("ms", finder.getUnitAbbreviation());
        assertEquals("ms", finder.getUnitDescription());
    }
    
    /**
     * Splits text such as "11 s" into number and unit and scales seconds to milliseconds, so "11
     * s" sets 11000 and "10 s" sets 10000, which sits exactly on the threshold and is not
     * converted.
     */
    private void setValue(String timestring){
        String[] split = timestring.split(" ");
        double sampleValue = Double.parseDouble(split[0]);
        String units = split[1];
        if("s".equals(units))
            sampleValue *= 1000;
        finder.setSampleValue(sampleValue);
    }
}
