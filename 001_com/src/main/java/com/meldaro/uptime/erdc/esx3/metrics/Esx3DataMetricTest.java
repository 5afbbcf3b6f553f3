/*
 * Unit tests for the base metric helpers, run through a CpuMhz that setUp recreates before each
 * test. They cover copying, the null and zero guards on negative values, and conversion to a
 * percent of the 20000 sample time.
 */
package com.meldaro.uptime.erdc.esx3.metrics;

import com.vmware.vim25.PerfMetricId;

import junit.framework.TestCase;

public class Esx3DataMetricTest extends TestCase {
    private CpuMhz metric;

    @Override
    protected void setUp() throws Exception {
        metric = new CpuMhz();
    }

    public void testCopy() {
        metric.setValue(1L);
        PerfMetricId id = new PerfMetricId();
        id.setCounterId(5);
        metric.setPerfMetricId(id);

        CpuMhz m = metric.getCopy();
        assertEquals(new Long(1), m.getValue());
        assertEquals("usagemhz", m.getCounterName());
        assertEquals("cpu", m.getGroupName());
        PerfMetricId idCopy = m.getPerfMetricId();
        assertEquals(5, idCopy.getCounterId());

        // Changing the original id shows on the copy, because setFieldValues copies the
        // PerfMetricId reference instead of making a new object.
        id.setCounterId(6);
        assertFalse(5 == idCopy.getCounterId());
    }

    public void testGetNullIfValueNegative() {
        metric.setValue(100L);
        Long x = metric.getNullIfValueNegative();
        assertEquals(new Long(100), x);

        metric.setValue(null);
        x = metric.getNullIfValueNegative();
        assertEquals(null, x);

        metric.setValue(0L);
        x = metric.getNullIfValueNegative();
        assertEquals(new Long(0), x);

        // -100 maps to null while 0 stays 0, so only strictly negative values count as errors.
        metric.setValue(-100L);
        x = metric.getNullIfValueNegative();
        assertEquals(null, x);
    }

    public void testGetZeroIfValueNegative() {
        metric.setValue(100L);
        long x = metric.getZeroIfValueNegative();
        assertEquals(100, x);

        metric.setValue(null);
        x = metric.getZeroIfValueNegative();
        assertEquals(0, x);

        metric.setValue(0L);
        x = metric.getZeroIfValueNegative();
        assertEquals(0, x);

        // Here the same -100 maps to 0 instead of null.
        metric.setValue(-100L);
        x = metric.getZeroIfValueNegative();
        assertEquals(0, x);
    }

    public void testGetValueAsPercent() {
        metric.setValue(20000L);
        Double x = metric.getValueAsPercent();
        // 20000 equals the sample time, so the result is exactly 100 percent.
        assertEquals(new Double(100), x);

        metric.setValue(1L);
        x = metric.getValueAsPercent();
        // 1 / 20000 * 100 = 0.005.
        assertEquals(new Double(.005), x);

        metric.setValue(0L);
        x = metric.getValueAsPercent();
        assertEquals(new Double(0), x);

        metric.setValue(null);
        x = metric.getValueAsPercent();
        // A null value returns null before any division.
        assertEquals(null, x);
    }
}
