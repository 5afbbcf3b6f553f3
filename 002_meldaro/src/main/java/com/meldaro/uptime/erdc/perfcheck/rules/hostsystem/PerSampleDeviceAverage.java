/*
 * Specialises PerDeviceAverage for samples that are already collections of devices, so no
 * per-sample extraction step is needed.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.hostsystem;

import com.meldaro.uptime.erdc.perfcheck.rules.device.DeviceNameExtractor;
import com.meldaro.uptime.erdc.perfcheck.rules.device.PerDeviceAverage;

import java.util.Collection;

/**
 * Per-device average where each sample is itself the collection of devices.
 */
public class PerSampleDeviceAverage<T> extends PerDeviceAverage<Collection<T>, T> {
    public PerSampleDeviceAverage(final DeviceNameExtractor<T> nameGetter) {
        super(nameGetter);
    }

    /**
     * Returns the sample unchanged; the base class gets the collection itself as the devices of
     * that sample.
     */
    @Override
    protected Collection<T> getDeviceSample(final Collection<T> sample) {
        return sample;
    }
}
