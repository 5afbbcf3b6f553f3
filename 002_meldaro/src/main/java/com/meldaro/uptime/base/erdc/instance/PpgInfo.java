/*
 * Immutable snapshot of an erdc instance's current state string, current output, check interval in
 * minutes and id, built only through fromErdcInstance.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;

public class PpgInfo {
    public final String status;
    public final String message;
    public final Integer checkInterval;
    public final Long id;

    /**
     * checkInterval and id arrive as primitives, so the factory's Integer and Long values are
     * unboxed here and must not be null.
     */
    private PpgInfo(String status, String message, int checkInterval, long id) {
        this.status = status;
        this.message = message;
        this.checkInterval = checkInterval;
        this.id = id;
    }

    public static PpgInfo fromErdcInstance(ErdcInstance ppg) {
        ErdcCurrentStatus currentStatus = ppg.getCurrentStatus();
        String status = currentStatus.getStateString();
        String message = currentStatus.getCurrentOutput();
        // The configuration's check interval is converted to whole minutes before it is stored.
        Integer checkInterval = ppg.getConfiguration().getCheckInterval().asMinutes();
        Long id = ppg.getId();

        return new PpgInfo(status, message, checkInterval, id);
    }
}
