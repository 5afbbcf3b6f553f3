/*
 * Checks how the normalizer places samples into buckets and what values it reports. The default 0
 * to 400 ms range gives 2 ms buckets. Each test fills sampleList, normalizes it, and then checks
 * the start time and value of the resulting bucket at a given index.
 */
package com.meldaro.uptime.base.display.chart.multisystem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import junit.framework.TestCase;

public class SampleListNormalizerTest extends TestCase {

    private SampleListNormalizer normalizer = null;
    private List<Sample> sampleList;
    private Date startDate;
    private Date endDate;
    private Double value1;
    private Double value2;
    private List<Sample> result;

    /**
     * This passes without setDateRange only because an empty list never reaches the division by
     * the width.
     */
    public void testEmptyListResultsInEmptyList() {
        result = normalizer.normalize(sampleList);
        assertNotNull(result);
        assertTrue(result.isEmpty());
    }

    public void testNormalizeOneValue() {
        normalizer.setDateRange(startDate, endDate);
        Sample sample = createSample(startDate, value1);
        sampleList.add(sample);
        result = normalizer.normalize(sampleList);
        assertSampleHasExpectedValues(startDate.getTime(), (0), value1);
    }

    public void testBucketNormalizationIn60MilliRange() {
        normalizer.setDateRange(startDate, endDate);
        sampleList.add(createSample(new Date(1), value2));
        sampleList.add(createSample(new Date(29), value2));
        result = normalizer.normalize(sampleList);
        // With 2 ms buckets, 1 rounds down to 0 and 29 rounds down to 28. That gives two separate
        // buckets, each holding one value.
        assertSampleHasExpectedValues(0, (0), value2);
        assertSampleHasExpectedValues(28, (1), value2);
    }

    public void testBucketNormalizationIn90MilliRange() {
        // Widening the range to 600 ms makes the bucket width 600 / 200 = 3.
        endDate = new Date(600);
        normalizer.setDateRange(startDate, endDate);

        sampleList.add(createSample(new Date(8), value2));
        result = normalizer.normalize(sampleList);
        // With a width of 3, a time of 8 gives 8 / 3 * 3 = 6.
        assertSampleHasExpectedValues(6, (0), value2);
    }

    public void testTwoSamplesInSameBuckHasAverage() {
        normalizer.setDateRange(startDate, endDate);
        sampleList.add(createSample(startDate, value1));
        sampleList.add(createSample(startDate, value2));
        result = normalizer.normalize(sampleList);

        // Both samples fall at 0 ms, so they share a bucket and average to (1 + 2) / 2 = 1.5.
        assertSampleHasExpectedValues(0, (0), 1.5);
    }

    @Override
    protected void setUp() throws Exception {
        value1 = new Double(1.0);
        value2 = new Double(2.0);
        startDate = new Date(0);
        // A 400 ms range gives a bucket width of 2 ms.
        endDate = new Date(400);
        sampleList = new ArrayList<Sample>();
        normalizer = new SampleListNormalizer();
    }

    private Sample createSample(Date date, Double doubleValue) {
        Sample sample = new Sample();
        sample.setDate(date);
        sample.setValue(doubleValue);
        return sample;
    }

    private void assertSampleHasExpectedValues(long expectedMillis, int index, Double expectedValue) {
        Sample resultSample0 = result.get(index);
        assertEquals(expectedMillis, resultSample0.getDate().getTime());
        assertEquals(expectedValue, resultSample0.getValue());
    }

}
