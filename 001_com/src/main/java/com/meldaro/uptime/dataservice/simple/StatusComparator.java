/*
 * Orders status strings worst first: CRIT, WARN, OK, UNKNOWN, then MAINT. It is used by
 * SlaStatusComparator.
 */
package com.meldaro.uptime.dataservice.simple;

public class StatusComparator {

    public int compareStatus(String status1, String status2) {
        // Equal strings return 0 before any ranking check, and a null status1 throws here.
        if (status1.equals(status2)) {
            return 0;
        }
        // The chain checks from the mildest status down, and the argument matching first sorts
        // later. Example: compareStatus("OK", "WARN") passes the MAINT and UNKNOWN checks, then
        // status1 equals OK and gives 1, so OK sorts after WARN.
        if ("MAINT".equals(status1)) {
            return 1;
        } else if ("MAINT".equals(status2)) {
            return -1;
        } else if ("UNKNOWN".equals(status1)) {
            return 1;
        } else if ("UNKNOWN".equals(status2)) {
            return -1;
        } else if ("OK".equals(status1)) {
            return 1;
        } else if ("OK".equals(status2)) {
            return -1;
        } else if ("WARN".equals(status1)) {
            return 1;
        } else if ("WARN".equals(status2)) {
            return -1;
        } else if ("CRIT".equals(status1)) {
            return 1;
        } else if ("CRIT".equals(status2)) {
            return -1;
        }
        // Reached only when both strings are unknown and differ, so they tie. An unknown string
        // against a known one returns -1 from the status2 branch, so it sorts first.
        return 0;
    }
}
