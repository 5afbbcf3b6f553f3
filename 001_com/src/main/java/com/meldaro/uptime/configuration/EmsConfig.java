/*
 * Holds the settings for the EMS feature as a mutable bean with defaults. The feature starts
 * disabled, with a short name length of 5, 1000 hours per pull and a one-minute replication
 * interval. Callers change values only through the setters, and none of the setters validates its
 * input.
 */
package com.meldaro.uptime.configuration;

import com.meldaro.uptime.base.util.TimeInterval;

public class EmsConfig {

    private boolean enabled = false;
    private int shortNameLength = 5;
    private int hoursPerPull = 1000;
    private TimeInterval configReplicationInterval = TimeInterval.ONE_MINUTE;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getShortNameLength() {
        return shortNameLength;
    }

    public void setShortNameLength(int shortNameLength) {
        this.shortNameLength = shortNameLength;
    }
    
    public TimeInterval getConfigReplicationInterval(){
    	return this.configReplicationInterval;
    }
    /**
     * Stores whatever interval is passed, including null, with no check.
     */
    public void setConfigReplicationInterval(TimeInterval interval){
    	this.configReplicationInterval = interval;
    }

	public int getHoursPerPull() {
		return hoursPerPull;
	}

	public void setHoursPerPull(int hoursPerPull) {
		this.hoursPerPull = hoursPerPull;
	}

    
}
