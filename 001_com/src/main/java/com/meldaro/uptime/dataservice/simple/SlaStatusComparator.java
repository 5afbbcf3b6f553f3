/*
 * Raw Comparator that orders SlaCurrentStatus objects by their status string, delegating to the
 * inherited StatusComparator ranking. CRIT sorts first and MAINT last.
 */
package com.meldaro.uptime.dataservice.simple;

import java.util.Comparator;

public class SlaStatusComparator extends StatusComparator implements Comparator {

    public int compare(Object o1, Object o2) {
        SlaCurrentStatus status1 = convertToStatus(o1);
        SlaCurrentStatus status2 = convertToStatus(o2);
        return compareStatus(status1.getStatus(), status2.getStatus());
    }

    /**
     * Any other type, and also null, fails the instanceof test and raises a RuntimeException here
     * instead of a ClassCastException.
     */
    private SlaCurrentStatus convertToStatus(Object obj) {
        if (obj instanceof SlaCurrentStatus) {
            return (SlaCurrentStatus) obj;
        } else {
            throw new RuntimeException("Can't compare object, not of type SlaCurrentStatus.");
        }
    }
}
