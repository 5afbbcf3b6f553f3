/*
 * Ratio stub whose percentAvailable returns the value that was set, skipping the duration
 * arithmetic; it returns null until the setter is called.
 */
package com.meldaro.uptime.sla.ratio;

public class FakeServiceAvailabilityRatio extends ServiceAvailabilityRatio {
    private Double percentAvailable;

    @Override
    public Double percentAvailable() {
        return percentAvailable;
    }

    public void setPercentAvailable(Double percentUp) {
        this.percentAvailable = percentUp;
    }
}
