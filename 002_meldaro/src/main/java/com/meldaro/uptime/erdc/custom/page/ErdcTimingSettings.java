/*
 * Exposes the monitoring and timing settings of an ERDC to the page and validates them. The
 * monitored flag is kept on the shared instance and everything else on its configuration. Check
 * and recheck intervals are entered in minutes but read back in seconds, so a value that is
 * written and then read does not come back unchanged.
 */
package com.meldaro.uptime.erdc.custom.page;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.TimeInterval;

import net.sf.oval.configuration.annotation.IsInvariant;
import net.sf.oval.constraint.Min;
import net.sf.oval.constraint.NotNull;

public class ErdcTimingSettings {
    private final ErdcInstance instance;

    public ErdcTimingSettings(final ErdcInstance erdcInstance) {
        this.instance = erdcInstance;
    }

    /**
     * Get whether the ERDC is to be monitored.
     *
     * @return whether or not the ERDC is to be monitored.
     */
    public boolean isMonitored() {
        return instance.isMonitored();
    }

    public void setMonitored(final boolean isMonitored) {
        instance.setMonitored(isMonitored);
    }

    /**
     * Timeout is passed through with no unit conversion; it must be non-null and at least 0.
     */
    @IsInvariant
    @NotNull(message="You must enter a positive number for Timeout")
    @Min(value = 0, message="You must enter a positive number for Timeout")
    public Long getTimeout() {
        return instance.getConfiguration().getTimeout();
    }

    public void setTimeout(final Long timeout) {
        instance.getConfiguration().setTimeout(timeout);
    }

    /**
     * Must be at least 1, unlike the other timing values, which allow 0.
     */
    @IsInvariant
    @NotNull(message="You must enter a positive number for Check Interval")
    @Min(value = 1, message="You must enter a positive number for Check Interval")
    public Integer getCheckInterval() {
        return instance.getConfiguration().getCheckIntervalAsSeconds();
    }

    public void setCheckInterval(final Integer checkInterval) {
        if (checkInterval == null) {
            instance.getConfiguration().setCheckInterval(null);
        } else {
            // Minutes in, seconds out: setCheckInterval(5) stores a 5-minute interval that
            // getCheckInterval reports as 300. A null input is passed on as null rather than
            // converted.
            instance.getConfiguration().setCheckInterval(TimeInterval.minutes(checkInterval));
        }
    }

    @IsInvariant
    @NotNull(message="You must enter a positive number for Recheck Interval")
    @Min(value = 0, message="You must enter a positive number for Recheck Interval")
    public Integer getRecheckInterval() {
        return instance.getConfiguration().getRecheckIntervalAsSeconds();
    }

    public void setRecheckInterval(final Integer recheckInterval) {
        if (recheckInterval == null) {
            instance.getConfiguration().setRecheckInterval(null);
        } else {
            // Uses the same conversion as the check interval: 2 becomes a 2-minute interval and is
            // read back as 120.
            instance.getConfiguration().setRecheckInterval(TimeInterval.minutes(recheckInterval));
        }
    }

    @IsInvariant
    @NotNull(message="You must enter a positive number for Max Rechecks")
    @Min(value = 0, message="You must enter a positive number for Max Rechecks")
    public Integer getMaxRechecks() {
        return instance.getConfiguration().getMaxRechecks();
    }

    public void setMaxRechecks(Integer maxRechecks) {
        instance.getConfiguration().setMaxRechecks(maxRechecks);
    }
}
