/*
 * A mutable holder for one membership row, with the instance id and its hostcheck flag;
 * ApplicationMembershipInfoLoader fills it and ErdcInstanceInfo.from reads it.
 */
package com.meldaro.uptime.base.display.report.servavail;

public class ApplicationMembershipInfo {

    private Long instanceId;
    private boolean hostcheck;

    public boolean isHostcheck() {
        return hostcheck;
    }

    public void setHostcheck(boolean hostcheck) {
        this.hostcheck = hostcheck;
    }

    public Long getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Long instanceId) {
        this.instanceId = instanceId;
    }
}
