/*
 * Exercises CpuPercentCalculator with two SnmpReferenceData samples whose counters differ by 1
 * (sys), 2 (usr) and 3 (wait) over 6 elapsed system ticks. The expected 16.67, 33.33 and 50.00
 * equal each difference divided by the tick difference, times 100, to two decimals. Other cases
 * null one input, make the elapsed time zero, or make the first tick count exceed the second.
 */
package com.meldaro.uptime.erdc.snmp.mib.test;

import com.meldaro.uptime.base.entity.configuration.SnmpReferenceData;
import com.meldaro.uptime.erdc.snmp.mib.CpuPercentCalculator;
import com.meldaro.uptime.erdc.snmp.mib.CpuPercentValues;

import junit.framework.TestCase;

public class CpuPercentCalculatorTest extends TestCase {

    CpuPercentCalculator calculator;
    private SnmpReferenceData firstRaw;
    private SnmpReferenceData secondRaw;

    @Override
    protected void setUp() throws Exception {
        calculator = new CpuPercentCalculator();
        firstRaw = getFirstRaw();
        secondRaw = getSecondRaw();
    }

    public void testCalculate() {

        CpuPercentValues values = calculator.calculate(firstRaw, secondRaw);
        assertEquals(new Double(16.67), values.getCpuSys());
    }

    /**
     * A null counter in either sample must give a null percentage rather than an exception.
     */
    public void testCalculateWithNullFirstCpuSys() {
        firstRaw.setCpuSys(null);
        CpuPercentValues values = calculator.calculate(firstRaw, secondRaw);
        assertNull(values.getCpuSys());
    }

    public void testCalculateWithNullSecondCpuSys() {
        secondRaw.setCpuSys(null);
        CpuPercentValues values = calculator.calculate(firstRaw, secondRaw);
        assertNull(values.getCpuSys());
    }

    public void testCalculateWithNullFirstUptimeTicks() {
        firstRaw.setSystemTicks(null);
        CpuPercentValues values = calculator.calculate(firstRaw, secondRaw);
        assertNull(values.getCpuSys());
    }

    public void testCalculateWithNullSecondUptimeTicks() {
        secondRaw.setSystemTicks(null);
        CpuPercentValues values = calculator.calculate(firstRaw, secondRaw);
        assertNull(values.getCpuSys());
    }

    /**
     * Zero elapsed time gives null rather than a division by zero.
     */
    public void testCalculatePercentWithZeroElapsedTime() {
        Double result = calculator.calculatePercent(1.0, 0.00);
        assertNull(result);
    }

    public void testOtherValues() {
        CpuPercentValues testValues = calculator.calculate(firstRaw, secondRaw);

        assertEquals(new Double(33.33), testValues.getCpuUsr());
        assertEquals(new Double(50.00), testValues.getCpuWait());
    }

    public void testSystemTickRollOver() {
        // A first tick count of 100, above the second's 6, gives a negative elapsed time. The
        // expected value uses the second sample alone, 2/6 ≈ 0.33, and the check allows a
        // tolerance of 2.0.
        firstRaw.setSystemTicks(100l);
        CpuPercentValues testValues = calculator.calculate(firstRaw, secondRaw);

        Double testValue = (double) secondRaw.getCpuSys() / secondRaw.getSystemTicks();
        assertEquals(testValue, testValues.getCpuSys(), 2.0);

    }

    private SnmpReferenceData getSecondRaw() {
        SnmpReferenceData secondRaw = new SnmpReferenceData();
        secondRaw.setCpuSys(2l);
        secondRaw.setCpuUsr(4l);
        secondRaw.setCpuWait(6l);
        secondRaw.setSystemTicks(6l);
        return secondRaw;
    }

    private SnmpReferenceData getFirstRaw() {
        SnmpReferenceData firstRaw = new SnmpReferenceData();
        firstRaw.setCpuSys(1l);
        firstRaw.setCpuUsr(2l);
        firstRaw.setCpuWait(3l);
        firstRaw.setSystemTicks(0l);
        return firstRaw;
    }
}
