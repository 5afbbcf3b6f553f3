/*
 * Returns scheduled maintenance profiles as a set ordered by name, ignoring case first and using
 * case only to separate names that differ in nothing else.
 */
package com.meldaro.uptime.base.maintenance;

import java.util.Collection;
import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;

public class ScheduledMaintenanceByNameSorter {


    public static Set<ScheduledMaintenance> sort(Collection<ScheduledMaintenance> unordered) {
        Comparator<ScheduledMaintenance> maintenanceProfileByNameComparator = new ByNameComparator();
        // The TreeSet treats profiles whose names compare as zero as duplicates, so of two
        // profiles with exactly the same name only the first added is kept.
        Set<ScheduledMaintenance> sorted = new TreeSet<ScheduledMaintenance>(maintenanceProfileByNameComparator);
        sorted.addAll(unordered);
        return sorted;
    }

    // Orders names case-insensitively; names differing only in case are ordered case-sensitively
    private static class ByNameComparator implements Comparator<ScheduledMaintenance> {
        public int compare(ScheduledMaintenance o1, ScheduledMaintenance o2) {
            String name1 = o1.getName();
            String name2 = o2.getName();
            // For "abc" and "ABC" this branch runs, and compareTo puts "ABC" first because
            // uppercase letters have lower character codes; a null name on either side throws
            // NullPointerException.
            if (name1.equalsIgnoreCase(name2)) return name1.compareTo(name2);
            String lowerName1 = name1.toLowerCase();
            String lowerName2 = name2.toLowerCase();
            return lowerName1.compareTo(lowerName2);
        }
    }
}
