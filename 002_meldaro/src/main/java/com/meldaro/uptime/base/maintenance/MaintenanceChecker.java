/*
 * Static helpers that test whether one or more ScheduledMaintenance profiles are in effect at a
 * given time, or at the current time when no time is passed.
 */
package com.meldaro.uptime.base.maintenance;

import java.util.Date;
import java.util.Set;

public class MaintenanceChecker {
    
    public static boolean isInMaintenance(Set<ScheduledMaintenance> maintenanceSet){
        return isInMaintenance(maintenanceSet, new Date());
    }

    public static boolean isInMaintenance(ScheduledMaintenance maintenance) {
        return maintenance.isInEffect(new Date());
    }
    
    public static boolean isInMaintenance(Set<ScheduledMaintenance> maintenanceSet, Date date){
        // Returns true as soon as any single profile is in effect, and an empty set gives false.
        for (ScheduledMaintenance maintenance : maintenanceSet) {
            if(maintenance.isInEffect(date)) 
                return true;
        }
        return false;
    }    
    
}
