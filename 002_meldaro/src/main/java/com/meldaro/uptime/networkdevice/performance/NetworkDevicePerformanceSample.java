package com.meldaro.uptime.networkdevice.performance;

import com.google.common.base.Function;

import java.util.Date;

/**
 * The header row of one network device performance sample: the device's entity and when the
 * sample was taken. Its port and ping rows point at its id.
 */
public class NetworkDevicePerformanceSample {

    /**
     * Guava Function for turning a collection of samples into their ids. An unsaved sample gives
     * null, and a null sample throws NullPointerException.
     */
    public static final Function<NetworkDevicePerformanceSample, Long> ToId = new Function<NetworkDevicePerformanceSample, Long>() {
        @Override
        public Long apply(NetworkDevicePerformanceSample sample) {
            return sample.getId();
        }
    };

    private Long id;
    private Long entityId;
    private Date sampleTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getEntityId() {
        return entityId;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    public Date getSampleTime() {
        return sampleTime;
    }

    public void setSampleTime(Date sampleTime) {
        this.sampleTime = sampleTime;
    }
}
