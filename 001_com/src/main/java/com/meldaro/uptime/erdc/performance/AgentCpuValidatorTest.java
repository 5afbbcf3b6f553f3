/*
 * Tests AgentCpuValidator at the 100 boundary, using SadcCpuData samples built from system,
 * wait-I/O and user values.
 */
package com.meldaro.uptime.erdc.performance;

import junit.framework.TestCase;

public class AgentCpuValidatorTest extends TestCase{

    public void testValidUnderOneHundred(){
        int sys = 20;
        int wio = 30;
        int usr = 10;

        assertIsValidCpuSample(sys, wio, usr);
    }

    public void testValidEqualToOneHundred(){
        int sys = 40;
        int wio = 40;
        int usr = 20;

        // 40 + 40 + 20 is exactly 100, which must still be valid because the check is inclusive.
        assertIsValidCpuSample(sys, wio, usr);
    }

    public void testOverOneHundredNotValid(){
        int sys = 50;
        int wio = 50;
        int usr = 1;

        // 50 + 50 + 1 = 101 is one over the limit and must be rejected.
        assertIsNotValidCpuSample(sys, wio, usr);
    }

    private void assertIsNotValidCpuSample(int sys, int wio, int usr) {
        SadcCpuData cpu = createSample(sys, wio, usr);
        assertFalse(AgentCpuValidator.isValid(cpu));
    }

    private void assertIsValidCpuSample(int sys, int wio, int usr) {
        SadcCpuData cpu = createSample(sys, wio, usr);

        assertTrue(AgentCpuValidator.isValid(cpu));
    }

    /**
     * The arguments come in the order sys, wio, usr, which differs from the order the fields are
     * assigned below.
     */
    private SadcCpuData createSample(int sys, int wio, int usr) {
        SadcCpuData cpu = new SadcCpuData();
        cpu.cpu_sys = sys;
        cpu.cpu_usr = usr;
        cpu.cpu_wio = wio;
        return cpu;
    }
}
