package com.meldaro.uptime.guisupport;

/**
 * Returns a status based on the warning and critical integer thresholds passed to it in the
 * constructor. An example is warning at 80%, critical at 90%. Any float values passed to
 * getStatus(...) at or above 80% but below 90% will return "WARN" and at or above 90% will
 * return "CRIT".
 *
 * Any null values passed will be considered "OK".
 */
public class WarningThreshold {

    private final int warn;
    private final int crit;

    public WarningThreshold(int warn, int crit) {
        this.warn = warn;
        this.crit = crit;
    }

    /**
     * Thresholds are inclusive. With warn 80 and crit 90, 90.0 gives CRIT, 80.0 gives WARN and
     * 79.9 gives OK.
     */
    public String getStatus(Float val) {
        if (val == null) {
            return "OK";
        }
        // Crit is tested first, so if warn is set above crit, any value at or above crit still
        // reports CRIT.
        if (val >= crit) {
            return "CRIT";
        } else if (val >= warn) {
            return "WARN";
        } else {
            return "OK";
        }
    }

    public int warn() {
        return warn;
    }

    public int crit() {
        return crit;
    }
}
