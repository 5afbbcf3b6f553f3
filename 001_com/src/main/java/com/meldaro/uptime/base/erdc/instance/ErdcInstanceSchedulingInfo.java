package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.base.util.TimeInterval;

/**
 * Just enough scheduling info about an ERDC instance (i.e. the instance
 * identifier and the desired check interval) to be able to configure scheduled
 * checks for the instance.
 * <p/>
 * Can be loaded without the whole ErdcInstance object graph (i.e. configuration
 * and alert profiles).
 */
public class ErdcInstanceSchedulingInfo {
    private Long instanceId;
    /**
     * Stored as whole seconds; getCheckInterval wraps it, so 300 becomes a five minute interval.
     */
    private int checkInterval;

    public ErdcInstanceSchedulingInfo(Long instanceId, int checkIntervalSeconds) {
        this.instanceId = instanceId;
        this.checkInterval = checkIntervalSeconds;
    }

    /**
     * @return Instance identifier
     */
    public Long getInstanceId() {
        return instanceId;
    }

    /**
     * @return Desired check interval
     */
    public TimeInterval getCheckInterval() {
        return TimeInterval.seconds(checkInterval);
    }
}
