/*
 * Accepts a replication group when its shouldRun check passes at the time last given to setTime.
 * That one time is used by every accept call until it is set again.
 */
package com.meldaro.uptime.base.ems.runchecker;

import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroup;

import java.util.Date;

public class ReplicationGroupFilter implements Filter<ReplicationGroup> {

    /**
     * Null until setTime is called; it is passed unchanged to shouldRun.
     */
    private Date current;

    @Override
    public boolean accept(ReplicationGroup rg) {
        return rg.shouldRun(current);
    }

    public void setTime(Date current) {
        this.current = current;
    }
}
