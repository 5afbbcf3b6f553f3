/*
 * Checks the CPU expansion by building processor rows from name/value pairs run through WmiParser.
 * It then asserts the CPU count and that each expected id and MHz pair is present.
 */
package com.meldaro.uptime.wmi;

import com.meldaro.uptime.base.entity.configuration.CPUConfiguration;

import java.util.ArrayList;
import java.util.Collection;

import junit.framework.TestCase;

public class WmiMultiCpuParserTest extends TestCase {
    private WmiMultiCpuParser parser;
    /**
     * JUnit 3 runs each test method on a new instance, so this list starts empty for every test.
     */
    private Collection<CPUConfiguration> cpus = new ArrayList<CPUConfiguration>();
    private WmiResultSet wmiResultSet;

    @Override
    protected void setUp() throws Exception {
        parser = new WmiMultiCpuParser();
        wmiResultSet = new WmiResultSet();
    }

    public void testSingleCpu() {
        addCpu(1, 2000);
        populateCpus();
        assertCpuSize(1);
        assertRetrievedCpuIdandMHz(0, 2000);
    }

    public void testSingleCpuMultiCore() {
        addCpu(3, 2000);
        populateCpus();
        assertCpuSize(3);

        assertRetrievedCpuIdandMHz(0, 2000);
        assertRetrievedCpuIdandMHz(1, 2000);
        assertRetrievedCpuIdandMHz(2, 2000);
    }

    public void testDualCpuDualCore() {
        addCpu(2, 2000);
        addCpu(2, 4000);
        populateCpus();
        assertCpuSize(4);

        assertRetrievedCpuIdandMHz(0, 2000);
        assertRetrievedCpuIdandMHz(1, 2000);
        assertRetrievedCpuIdandMHz(2, 4000);
        assertRetrievedCpuIdandMHz(3, 4000);
    }

    private void populateCpus() {
        cpus.addAll(parser.extractCpusFromResultSet(wmiResultSet));
    }

    private void assertCpuSize(int i) {
        assertEquals(i, cpus.size());
    }

    /**
     * Looks for a match anywhere in the list, so the test does not depend on the order the parser
     * returns the CPUs in.
     */
    private void assertRetrievedCpuIdandMHz(long cpuId, long megaHertz) {
        for (CPUConfiguration cpu : cpus) {
            if (cpu.getCpuId().equals(cpuId) && cpu.getMegaHertz().equals(megaHertz)) {
                return;
            }
        }
        fail("Couldn't find cpu with id: " + cpuId + " and Mhz: " + megaHertz);
    }

    /**
     * Values are given as strings, the way raw WMI properties arrive, so the test also goes
     * through WmiParser's conversion to numbers.
     */
    private void addCpu(Integer logicalProcessors, Integer megaHertz) {
        FakeWmiRawResult wmiRawResult = new FakeWmiRawResult();
        wmiRawResult.addPair("NumberOfLogicalProcessors", logicalProcessors.toString());
        wmiRawResult.addPair("MaxClockSpeed", megaHertz.toString());
        WmiParser wmiParser = new WmiParser();
        WmiResult result = wmiParser.parseWmiObject(wmiRawResult);
        wmiResultSet.add(result);
    }
}
