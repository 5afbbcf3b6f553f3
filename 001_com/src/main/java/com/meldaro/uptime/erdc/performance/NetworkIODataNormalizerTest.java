/*
 * Exercises NetworkIODataNormalizer in four cases: no conversion when no class is set, division by
 * 128 for each listed class in any letter case, zero staying zero, and null staying null.
 */
package com.meldaro.uptime.erdc.performance;

import java.util.HashSet;
import java.util.Set;

import junit.framework.TestCase;

public class NetworkIODataNormalizerTest extends TestCase{
    private NetworkIODataNormalizer normalizer;

    @Override
    protected void setUp() throws Exception {
        normalizer = new NetworkIODataNormalizer();
    }

    /**
     * setErdcClass is never called, so the class is null; equalsIgnoreCase against null is false
     * for every entry, which leaves 6573 unchanged.
     */
    public void testNoConversionByDefault(){
        Long expectedPackets = 6573L;
        Long result = normalizer.getNormalizedData(expectedPackets);
        assertEquals(expectedPackets, result);
    }

    private void assertBytesToKbits(String erdcClass, Long networkInBytesPerSec) {
        // The expected value uses the same Long division, so it truncates exactly as the
        // normalizer does; failures are labelled with the class name.
        Long expected = networkInBytesPerSec/128;
        normalizer.setErdcClass(erdcClass);
        Long result = normalizer.getNormalizedData(networkInBytesPerSec);
        assertEquals(erdcClass + " failed", expected, result);
    }

    public void testZeroByteDataToKbits(){
        Long networkInBytesPerSec = 0L;
        assertBytesToKbits("ERDCsolaris", networkInBytesPerSec);
    }

    public void testBytesToKbitsSystems(){
        Set<String> classes = new HashSet<String>();
        classes.add("ERDClinux");
        classes.add("ERDCwindows");
        classes.add("ERDCsolaris");
        classes.add("ERDChpux");
        classes.add("SnmpErdc");
        classes.add("LparVioServerErdc");
        classes.add("LparHmcServerErdc");

        for(String erdcClass : classes){
            // 256 divides evenly to 2, so any class missing from the list shows up as a mismatch
            // of 256 against 2.
            assertBytesToKbits(erdcClass, 256L);
        }

    }

    public void testBytesToKbitsCaseInsensitiveSystems(){

        // These mixed-case names must still match, which shows that the comparison ignores case.
        Set<String> classes = new HashSet<String>();
        classes.add("ERDCLiNuX");
        classes.add("ERDCWinDowS");
        classes.add("ERDCSoLAriS");
        classes.add("ERDChPuX");
        classes.add("SnMpErdC");

        for (String erdcClass : classes) {
            assertBytesToKbits(erdcClass, 256L);
        }
    }

    public void testNullData(){
        Long x = null;
        normalizer.setErdcClass("ERDClinux");
        Long result = normalizer.getNormalizedData(x);
        assertNull(result);
    }
}
