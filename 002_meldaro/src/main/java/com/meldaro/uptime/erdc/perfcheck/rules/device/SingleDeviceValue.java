package com.meldaro.uptime.erdc.perfcheck.rules.device;

/**
 * Pairs a device name with its value; both fields are read directly by the comparator and the
 * rules.
 */
public class SingleDeviceValue {
    public final String deviceName;
    public final Double value;

    public SingleDeviceValue(String deviceName, Double value) {
        this.deviceName = deviceName;
        this.value = value;
    }
}
