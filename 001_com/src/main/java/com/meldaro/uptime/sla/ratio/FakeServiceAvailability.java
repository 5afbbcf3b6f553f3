/*
 * Test double for ServiceAvailability whose down time and ratio come from values set directly
 * rather than from timelines. getDownTime builds a single segment from the downtime start and end,
 * and getRatio returns a FakeServiceAvailabilityRatio that carries percentUp.
 */
package com.meldaro.uptime.sla.ratio;

import com.meldaro.uptime.sla.time.timeline.ContinuousTimeLine;
import com.meldaro.uptime.sla.time.timeline.TimeLine;

public class FakeServiceAvailability extends ServiceAvailability {
    private Integer downtimeStart;
    private Integer downtimeEnd;
    private Double percentUp;

    /**
     * Both downtime setters must be called first: the fields are Integer, and unboxing an unset
     * null throws NullPointerException.
     */
    @Override
    public TimeLine getDownTime() {
        TimeLine downtime = new TimeLine();
        ContinuousTimeLine segment = new ContinuousTimeLine(
                downtimeStart.longValue(), downtimeEnd.longValue());
        downtime.add(segment);
        return downtime;
    }

    @Override
    public ServiceAvailabilityRatio getRatio() {
        FakeServiceAvailabilityRatio fakeRatio = new FakeServiceAvailabilityRatio();
        fakeRatio.setPercentAvailable(percentUp);
        return fakeRatio;
    }

    public void setDowntimeEnd(int downtimeEnd) {
        this.downtimeEnd = downtimeEnd;
    }

    public void setDowntimeStart(int downtimeStart) {
        this.downtimeStart = downtimeStart;
    }

    public void setPercentUp(Double percentUp) {
        this.percentUp = percentUp;
    }
}
