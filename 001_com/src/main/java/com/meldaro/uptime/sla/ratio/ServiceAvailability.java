/*
 * Holds two timelines for a service, the time it was available and the time that counts toward the
 * measurement, and derives durations, down time and a ServiceAvailabilityRatio from them. Either
 * timeline may be null, and every derived getter treats null as empty instead of failing.
 */
package com.meldaro.uptime.sla.ratio;

import com.meldaro.uptime.sla.time.Duration;
import com.meldaro.uptime.sla.time.timeline.TimeLine;

public class ServiceAvailability {
    private TimeLine availableTime;
    private TimeLine consideredTime;

    public TimeLine getAvailableTime() {
        return availableTime;
    }

    public void setAvailableTime(TimeLine availableTime) {
        this.availableTime = availableTime;
    }

    public TimeLine getConsideredTime() {
        return consideredTime;
    }

    public void setConsideredTime(TimeLine consideredTime) {
        this.consideredTime = consideredTime;
    }

    public Duration getAvailableDuration() {
        if (availableTime == null) {
            return new Duration(0);
        }
        return availableTime.getDuration();
    }

    public Duration getConsideredDuration() {
        if (consideredTime == null) {
            return new Duration(0);
        }
        return consideredTime.getDuration();
    }

    /**
     * Down time is the considered time that available time does not cover. With no available time
     * the considered timeline itself is returned, the same object rather than a copy. With no
     * considered time nothing is down.
     */
    public TimeLine getDownTime() {
        if (consideredTime == null) {
            return new TimeLine();
        }
        if (availableTime == null) {
            return consideredTime;
        }
        return availableTime.complement(consideredTime);
    }

    /**
     * Built from the duration getters, so null timelines give 0 ms for both available and
     * considered.
     */
    public ServiceAvailabilityRatio getRatio() {
        ServiceAvailabilityRatio result = new ServiceAvailabilityRatio();
        result.setAvailable(getAvailableDuration());
        result.setConsidered(getConsideredDuration());
        return result;
    }
}
