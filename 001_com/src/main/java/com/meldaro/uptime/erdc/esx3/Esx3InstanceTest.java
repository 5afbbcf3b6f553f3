/*
 * Unit tests for Esx3Instance. Objects with the same uuid and name must be equal in both
 * directions and share a hash code. Such objects must find each other as HashMap keys, and
 * getWorkload must copy uuid and name into the workload. setUp builds esx1 and esx3 as equal
 * copies and esx2 as a different one.
 */
package com.meldaro.uptime.erdc.esx3;

import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

public class Esx3InstanceTest extends TestCase {


    private Esx3Instance esx1;
    private Esx3Instance esx2;
    private Esx3Instance esx3;

    @Override
    protected void setUp() throws Exception {
        esx1 = new Esx3Instance();
        esx1.setInstanceName("one");
        esx1.setUuid("1");
        
        esx2 = new Esx3Instance();
        esx2.setInstanceName("two");
        esx2.setUuid("2");
        
        esx3 = new Esx3Instance();
        esx3.setInstanceName("one");
        esx3.setUuid("1");
    }

    /**
     * Makes sure we can work in a map structure.
     */
    public void testWorksInMap() {
        Map<Esx3Instance, String> map = new HashMap<Esx3Instance, String>();
        map.put(esx1, "1");
        map.put(esx2, "2");
        
        // A fresh object rather than the stored one, so the lookup succeeds only through equals
        // and hashCode.
        Esx3Instance esx = new Esx3Instance();
        esx.setInstanceName("two");
        esx.setUuid("2");
        
        System.err.println(map.containsKey(esx));
        String str = map.get(esx);
        assertNotNull(str);
        assertEquals("2", str);
    }

    /**
     * Tests the hashcode, particularly for consistency
     */
    public void testEqualsAndHashCode() {
        // Both directions are checked so that equals is shown to be symmetric for these pairs.
        assertFalse(esx1.equals(esx2));
        assertFalse(esx2.equals(esx1));
        assertTrue(esx1.equals(esx3));
        assertTrue(esx3.equals(esx1));
        
        // Equal objects must share a hash code, or HashMap lookups like the one in testWorksInMap
        // would miss.
        assertEquals(esx1.hashCode(), esx3.hashCode());
    }
    
    public void testGetWorkload() {
        String testInstance = "instance";
        String testUuid = "uuid";
        Esx3Instance pair = new Esx3Instance();
        pair.setInstanceName(testInstance);
        pair.setUuid(testUuid);
        
        Esx3Workload workload = pair.getWorkload();
        assertEquals(testInstance, workload.getInstanceName());
        assertEquals(testUuid, workload.getUuid());

    }
}
