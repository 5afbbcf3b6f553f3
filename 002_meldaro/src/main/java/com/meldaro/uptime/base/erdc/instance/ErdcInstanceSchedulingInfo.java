/*
 * Holds an instance id with its check interval, stored as raw seconds. Each call to
 * getCheckInterval wraps the stored seconds in a new TimeInterval.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.base.util.TimeInterval;

public class ErdcInstanceSchedulingInfo {
    private final Long instanceId;
    private final int checkInterval;

    public ErdcInstanceSchedulingInfo(Long instanceId, int checkIntervalSeconds) {
        this.instanceId = instanceId;
        this.checkInterval = checkIntervalSeconds;
    }

    public Long getInstanceId() {
        return instanceId;
    }

    public TimeInterval getCheckInterval() {
        return TimeInterval.seconds(checkInterval);
    }

}
