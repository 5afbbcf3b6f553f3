/*
 * Reports whether any maintenance in a set is in effect at a given time or now. An empty set gives
 * false.
 */
package com.meldaro.uptime.base.maintenance;

import java.util.Date;
import java.util.Set;

public class MaintenanceChecker {

    public static boolean isInMaintenance(Set<ScheduledMaintenance> maintenanceSet) {
        // Uses the current time.
        return isInMaintenance(maintenanceSet, new Date());
    }

    public static boolean isInMaintenance(Set<ScheduledMaintenance> maintenanceSet, Date date) {
        for (ScheduledMaintenance maintenance : maintenanceSet) {
            if (maintenance.isInEffect(date)) {
                return true;
            }
        }
        return false;
    }

}
