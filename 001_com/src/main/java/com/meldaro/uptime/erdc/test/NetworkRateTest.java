/*
 * Checks how PerfERDC and its ERDCwindows, ERDChpux, ERDClinux and ERDCsolaris subclasses rescale
 * network byte counters when normalizing performance data. setUp builds a fresh PerformanceData
 * holding one NetData with 128 bytes in and 256 out. Each test keeps a direct reference to that
 * same NetData, so its assertions read the values normalizePerformanceData wrote in place. The
 * base PerfERDC must leave both counts untouched, while each subclass must turn them into 1 and 2,
 * which is a division by 128.
 */
package com.meldaro.uptime.erdc.test;

import com.meldaro.uptime.erdc.ERDChpux;
import com.meldaro.uptime.erdc.ERDClinux;
import com.meldaro.uptime.erdc.ERDCsolaris;
import com.meldaro.uptime.erdc.ERDCwindows;
import com.meldaro.uptime.erdc.PerfERDC;
import com.meldaro.uptime.erdc.performance.NetData;
import com.meldaro.uptime.erdc.performance.PerformanceData;

import junit.framework.TestCase;

public class NetworkRateTest extends TestCase {

    private PerfERDC perfErdc;
    private PerformanceData performanceData;
    private NetData netData;

    /**
     * Both counts are multiples of 128, so the expected normalized values come out whole: 128 /
     * 128 = 1 and 256 / 128 = 2.
     */
    private int inbytes = 128;
    private int outbytes = 256;

    @Override
    protected void setUp() throws Exception {
        performanceData = new PerformanceData();
        netData = new NetData();
        netData.inbytes = inbytes;
        netData.outbytes = outbytes;
        performanceData.setNetData(new NetData[]{netData});
    }

    public void testDefaultCase() {
        perfErdc = new PerfERDC();
        perfErdc.normalizePerformanceData(performanceData);
        assertEquals(inbytes, netData.inbytes);
        assertEquals(outbytes, netData.outbytes);
    }

    public void testWindows() {
        perfErdc = new ERDCwindows();
        perfErdc.normalizePerformanceData(performanceData);
        assertEquals(1L, netData.inbytes);
        assertEquals(2L, netData.outbytes);
    }

    public void testWindowsWithNullNetData() {
        perfErdc = new ERDCwindows();
        performanceData.setNetData(null);

        // Only a NullPointerException fails this test, so the collector must accept a
        // PerformanceData whose network array was set to null.
        try {
            perfErdc.normalizePerformanceData(performanceData);
        } catch (NullPointerException e) {
            fail("Unexpected exception");
        }
    }

    public void testHpux() {
        perfErdc = new ERDChpux();
        perfErdc.normalizePerformanceData(performanceData);
        assertEquals(1L, netData.inbytes);
        assertEquals(2L, netData.outbytes);
    }

    public void testLinux() {
        perfErdc = new ERDClinux();
        perfErdc.normalizePerformanceData(performanceData);
        assertEquals(1L, netData.inbytes);
        assertEquals(2L, netData.outbytes);
    }

    public void testSolaris() {
        perfErdc = new ERDCsolaris();
        perfErdc.normalizePerformanceData(performanceData);
        assertEquals(1L, netData.inbytes);
        assertEquals(2L, netData.outbytes);
    }
}
