/*
 * Unit test for the empty case of Esx3ConfigurationDataCollector.collectInstances.
 */
package com.meldaro.uptime.erdc.esx3.collector;

import com.vmware.vim25.ArrayOfManagedObjectReference;
import com.vmware.vim25.ManagedObjectReference;

import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

public class Esx3ConfigurationDataCollectorTest extends TestCase {

    /**
     * With no references set on the array, collectInstances returns before any query, so no
     * communicator is needed and the result must be empty.
     */
    public void testCollectInstncesWhenThereAreNone() {

        Esx3ConfigurationDataCollector coll = new Esx3ConfigurationDataCollector();
        ManagedObjectReference host = new ManagedObjectReference();
        ArrayOfManagedObjectReference arrayOfVM = new ArrayOfManagedObjectReference();

        List<Map<String, Object>> results = coll.collectInstances(host, arrayOfVM);
        assertEquals(0, results.size());
    }
}
