/*
 * Holds a database's name with its used and total size, where a null total means unlimited.
 */
package com.meldaro.uptime.erdc.database;

public class MsqlDatabaseUsage {
    public final String name;
    public final Long used;
    public final Long total;

    public MsqlDatabaseUsage(final String name, final Long used, final Long total) {
        this.name = name;
        this.used = used;
        this.total = total;
    }

    public boolean isUnlimited() {
        return total == null;
    }

    public double getPercentUsed() {
        if (isUnlimited() || total == 0) {
            return 0;
        }
        // For example, 512 used of 2048 gives 25.0; an unlimited or zero total gives 0.
        return 100 * (used / (double) total);
    }
}
