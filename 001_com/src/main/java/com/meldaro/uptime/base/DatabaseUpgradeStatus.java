/*
 * Holds a single flag telling whether a database upgrade is in progress.
 */
package com.meldaro.uptime.base;

public class DatabaseUpgradeStatus {

    private boolean upgrading;

    public boolean isUpgrading() {
        return upgrading;
    }

    public void setUpgrading(boolean upgrading) {
        this.upgrading = upgrading;
    }

}
