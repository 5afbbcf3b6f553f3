/*
 * JUnit 3 tests for ScheduledMaintenanceByNameSorter. Each test builds ScheduledMaintenance
 * objects that carry only a name, sorts them, and checks the resulting name order. The tests
 * expect ordering that ignores case, while names differing only in case are both kept with the
 * uppercase one first.
 */
package com.meldaro.uptime.base.maintenance;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import junit.framework.TestCase;

public class MaintenanceProfileByNameComparatorTest extends TestCase {

    private List<ScheduledMaintenance> maintenances;

    @Override
    protected void setUp() throws Exception {
        // A fresh list for each test keeps names from one test out of another.
        this.maintenances = new ArrayList<ScheduledMaintenance>();
    }

    public void testCaseInsensitive() {
        add("aMaintenance");
        add("ZMaintenance");
        add("cMaintenance");
      
        assertSortedOrder("aMaintenance", "cMaintenance", "ZMaintenance");
    }
    
    public void testSameNameDifferentCasing(){
        add("aMaintenance");
        add("AMaintenance");
        
        // Both entries must survive sorting, so the sorter must not treat names that differ only
        // in case as equal.
        assertSortedOrder("AMaintenance", "aMaintenance");        
    }
    
    private void assertSortedOrder(String... expectedOrder) {
        Set<ScheduledMaintenance> sorted = ScheduledMaintenanceByNameSorter.sort(maintenances);
        int i = 0;
        // The size check runs first, so a dropped entry fails here and not as a misleading name
        // mismatch.
        assertEquals(sorted.size(), expectedOrder.length);
        for (ScheduledMaintenance scheduledMaintenance : sorted) {
            assertEquals(expectedOrder[i], scheduledMaintenance.getName());
            i++;
        }
    }
        
    private void add(String name) {
        ScheduledMaintenance maintenance = new ScheduledMaintenance();
        maintenance.setName(name);
        maintenances.add(maintenance);
    }
}
