/*
 * Checks that the used percentage is rounded to one decimal place, and that a null free value or a
 * null or zero total gives 0.0. Each test sets the two fields and then builds a fresh calculator
 * in assertUsedMemory.
 */
package com.meldaro.uptime.erdc.perfcheck.rules;

import junit.framework.TestCase;

public class UsedPercentCalculatorTest extends TestCase {
    private Double freeMemory;
    private Long totalMemory;

    public void testUsedMemoryPercentToOneDecimal() {
        setFreeMemoryValue(30.0);
        setTotalMemoryValue(70L);
        assertUsedMemory(57.1);
    }

    public void testNullFreeMemory() {
        setFreeMemoryValue(null);
        setTotalMemoryValue(70L);
        assertUsedMemory(0.0);
    }

    public void testNullOrZeroTotalMemory() {
        setFreeMemoryValue(30.0);
        setTotalMemoryValue(null);
        assertUsedMemory(0.0);

        // The free value of 30 carries over from above, so only the zero total decides this case.
        setTotalMemoryValue(0L);
        assertUsedMemory(0.0);
    }

    private void assertUsedMemory(double expected) {
        UsedPercentCalculator calculator = new UsedPercentCalculator(freeMemory, totalMemory);
        double percent = calculator.getUsedPercent();
        assertEquals(expected, percent);
    }

    private void setTotalMemoryValue(Long total) {
        this.totalMemory = total;
    }

    private void setFreeMemoryValue(Double free) {
        this.freeMemory = free;
    }
}
