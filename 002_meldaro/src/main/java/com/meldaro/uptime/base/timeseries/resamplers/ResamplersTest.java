/*
 * Checks that simple resampling of an empty point list returns an iterable with nothing in it.
 */
package com.meldaro.uptime.base.timeseries.resamplers;

import com.meldaro.uptime.base.timeseries.DateDataPoint;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import junit.framework.TestCase;

public class ResamplersTest extends TestCase {

    @Override
    protected void setUp() throws Exception {
        super.setUp();
    }

    public void testResamplingFromEmptyDataPointsInputReturnsEmptyIterable() {
        List<DateDataPoint<Double>> empty = Collections.emptyList();
        // With no points, canResample fails before the ten minutes of sample dates are used.
        Iterable<DateDataPoint<Double>> resampled = Resamplers.resampleSimple(empty, new SampleDateGenerator(new Date(0), new Date(600000), 5, TimeUnit.MINUTES));
        assertFalse(resampled.iterator().hasNext());
    }
    
}
