/*
 * Drives PerfERDC subclasses through calculateNetworkRates and calculateFreeMemoryAndSwap on small
 * hand-built PerformanceData objects. getFreshTestData builds a new single-entry NetData array on
 * every call. Each collector in the loops therefore sees the original 128 and 256 counts, not
 * values already divided by an earlier collector. The collectors are split into those that must
 * divide the counts by 128 and those that must leave them as they are. Each assertion message
 * carries the collector's canonical class name, so a failure shows which collector broke.
 */
package com.meldaro.uptime.erdc.test;

import com.meldaro.uptime.erdc.ERDCaix;
import com.meldaro.uptime.erdc.ERDCfreebsd;
import com.meldaro.uptime.erdc.ERDChpux;
import com.meldaro.uptime.erdc.ERDCirix;
import com.meldaro.uptime.erdc.ERDClinux;
import com.meldaro.uptime.erdc.ERDCmacosx;
import com.meldaro.uptime.erdc.ERDCnovellnrm;
import com.meldaro.uptime.erdc.ERDCsolaris;
import com.meldaro.uptime.erdc.ERDCtru64;
import com.meldaro.uptime.erdc.ERDCwindows;
import com.meldaro.uptime.erdc.PerfERDC;
import com.meldaro.uptime.erdc.performance.NetData;
import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.erdc.performance.SadcCpuData;
import com.meldaro.uptime.erdc.snmp.SnmpErdc;

import java.util.HashSet;
import java.util.Set;

import junit.framework.TestCase;

public class PerfERDCTest extends TestCase {
    /**
     * Set to 128 and 256 in setUp. The tests compare against these fields rather than literals, so
     * the expected quotients follow any change to the fixture.
     */
    private long agentNetworkInData;
    private long agentNetworkOutData;

    @Override
    protected void setUp() throws Exception {
        this.agentNetworkInData = 128;
        this.agentNetworkOutData = 256;
    }

    private PerformanceData getFreshTestData() {
        PerformanceData performanceData = new PerformanceData();
        NetData[] netData = new NetData[1];
        netData[0] = new NetData();
        netData[0].inbytes = agentNetworkInData;
        netData[0].outbytes = agentNetworkOutData;
        performanceData.setNetData(netData);
        return performanceData;
    }

    public void testBasesThatNeedKbits()  {
        // A HashSet gives no fixed iteration order. That is harmless here because every collector
        // gets its own fresh data.
        Set<PerfERDC> perfErdcs = new HashSet<PerfERDC>();
        perfErdcs.add(new ERDClinux());
        perfErdcs.add(new ERDCsolaris());
        perfErdcs.add(new ERDChpux());
        perfErdcs.add(new ERDCwindows());
        perfErdcs.add(new SnmpErdc());

        for(PerfERDC perfERDC : perfErdcs) {
            NetData netData = getNormalizedNetData(perfERDC);
            String className = perfERDC.getClass().getCanonicalName();
            String errorMessage = className + " failed to normalize network data";
            // With the 128-in, 256-out fixture this expects 1 and 2. The expected value uses long
            // division, so any remainder would be dropped if the fixture were changed to a number
            // that is not a multiple of 128.
            assertEquals(errorMessage, agentNetworkInData / 128, netData.inbytes);
            assertEquals(errorMessage, agentNetworkOutData / 128, netData.outbytes);
        }
    }

    public void testBasesThatNeedPackets() {
        Set<PerfERDC> perfErdcs = new HashSet<PerfERDC>();
        perfErdcs.add(new ERDCaix());
        perfErdcs.add(new ERDCfreebsd());
        perfErdcs.add(new ERDCirix());
        perfErdcs.add(new ERDCmacosx());
        perfErdcs.add(new ERDCnovellnrm());
        perfErdcs.add(new ERDCtru64());

        for(PerfERDC perfERDC : perfErdcs) {
            NetData netData = getNormalizedNetData(perfERDC);
            String className = perfERDC.getClass().getCanonicalName();
            String errorMessage = className + " failed to normalize network data";
            // These collectors must return the counts unchanged, 128 and 256.
            assertEquals(errorMessage, agentNetworkInData, netData.inbytes);
            assertEquals(errorMessage, agentNetworkOutData, netData.outbytes);
        }
    }

    public void testNullNetData() {
        ERDCwindows perfERDC = new ERDCwindows();
        PerformanceData performanceData = new PerformanceData();
        performanceData.setNetData(null);

        perfERDC.calculateNetworkRates(performanceData);

        // Expects the null array to stay null rather than be replaced by an empty array.
        assertNull(performanceData.getNetData());
    }

    /**
     * Returns the first entry after calculateNetworkRates has run. The entry is read back through
     * getNetData, so the test sees whatever array the method leaves in place.
     */
    private NetData getNormalizedNetData(PerfERDC perfERDC) {
        PerformanceData performanceData = getFreshTestData();
        perfERDC.calculateNetworkRates(performanceData);
        return performanceData.getNetData()[0];
    }

    public void testNormalizeAixFreeMemAndSwap() {
        ERDCaix perfErdc = new ERDCaix();
        PerformanceData performanceData = new PerformanceData();
        performanceData.setSadcCpu(new SadcCpuData());
        long freeMemMb = 1;
        long freeSwapMb = 2;
        performanceData.getSadcCpu().freemem = freeMemMb;
        performanceData.getSadcCpu().freeswap = freeSwapMb;

        perfErdc.calculateFreeMemoryAndSwap(performanceData);

        // Inputs of 1 and 2 must come out as 1024 and 2048, which is a multiplication by 1024.
        assertEquals(1024l, performanceData.getSadcCpu().freemem);
        assertEquals(2048l, performanceData.getSadcCpu().freeswap);
    }
}
