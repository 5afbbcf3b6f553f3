/*
 * Exercises the megabyte conversion of NetworkBandwidthInterface in four cases: kilobit or packet
 * units, each with totals set directly and no samples, or built from five addBytes calls over an
 * interval. Expected values are written as the product the conversion reduces to, since the mega
 * factor cancels the division into megabytes.
 */
package com.meldaro.uptime.base.display.report.networkbandwidth;

import junit.framework.TestCase;

public class NetworkBandwidthInterfaceTest extends TestCase {

    private NetworkBandwidthInterface iface;
    private static final long mega = 1024*1024;
    private static final int kilobitsToBytes = 1024/8;
    
    @Override
    protected void setUp() throws Exception {
        iface = new NetworkBandwidthInterface();
    }

    public void testKilobitsGetConvertedToMegaBytesIgnoringDateSamples() {
        long megabytes = 5;
        iface.setKilobitsOrPacketsIn(megabytes * mega);
        iface.setSecondsInInterval(2L);
        
        assertEquals(0, iface.getSampleCount());
        // 5 * mega units times 128 bytes, divided by mega, gives 5 * 128 = 640; the 2-second
        // interval plays no part because no samples were added.
        assertEquals(new Double(megabytes * kilobitsToBytes) , new Double(iface.getMegabytesIn()));
    }

    public void testGetsConvertedToPacketsIgnoringDateSamples() {
        int packetsToBytes = 750;
        iface.setPacketsToBytesRatio(packetsToBytes);
        long megabytes = 5;
        iface.setKilobitsOrPacketsIn(megabytes * mega);
        
        assertEquals(0, iface.getSampleCount());
        // With ratio 750 the bytes are 5 * mega * 750, so the result is 3750; no interval is
        // needed on the zero-sample path.
        assertEquals(new Double(megabytes * packetsToBytes), new Double(iface.getMegabytesIn()));
    }
    
    public void testBytesGetConvertedToMegaBytesWithDateSamples() {
        int secondsInInterval = 30;
        iface.setSecondsInInterval(Long.valueOf(secondsInInterval));
        iface.addBytes(5 * mega, 1 * mega);
        iface.addBytes(5 * mega, 1 * mega);
        iface.addBytes(5 * mega, 1 * mega);
        iface.addBytes(5 * mega, 1 * mega);
        iface.addBytes(5 * mega, 1 * mega);
        int numberOfSamples = 5;
        int totalMegabytesIn = 25;
        int totalMegabytesOut = 5;
        
        assertEquals(numberOfSamples, iface.getSampleCount());
        // Totals are 25 * mega in and 5 * mega out, and the multiplier is 30 / 5 = 6, so in is 128
        // * 25 * 6 = 19200 and out is 128 * 5 * 6 = 3840.
        assertEquals(new Double(kilobitsToBytes * totalMegabytesIn * (secondsInInterval / numberOfSamples)), new Double(iface.getMegabytesIn()));
        assertEquals(new Double(kilobitsToBytes * totalMegabytesOut * (secondsInInterval / numberOfSamples)), new Double(iface.getMegabytesOut()));
    }    
    
    public void testPacketsGetConvertedToMegaBytesWithDateSamples() {
        int secondsInInterval = 20*60;
        iface.setSecondsInInterval(Long.valueOf(secondsInInterval));
        iface.addBytes(5 * mega, 1 * mega);
        iface.addBytes(5 * mega, 1 * mega);
        iface.addBytes(5 * mega, 1 * mega);
        iface.addBytes(5 * mega, 1 * mega);
        iface.addBytes(5 * mega, 1 * mega);
        int packetsToBytes = 750;
        // The ratio is set after the samples, which works because it is read only when a getter
        // first computes its value. Expected in: 750 * 25 * 240 = 4500000.
        iface.setPacketsToBytesRatio(packetsToBytes);
        int numberOfSamples = 5;
        int totalMegabytesIn = 25;
        int totalMegabytesOut = 5;
        
        assertEquals(numberOfSamples, iface.getSampleCount());
        assertEquals(new Double(packetsToBytes * totalMegabytesIn * (secondsInInterval / numberOfSamples)), new Double(iface.getMegabytesIn()));
        assertEquals(new Double(packetsToBytes * totalMegabytesOut * (secondsInInterval / numberOfSamples)), new Double(iface.getMegabytesOut()));
    }    
}
