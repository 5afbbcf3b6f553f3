package com.meldaro.uptime.erdc.perfcheck.rules.device;

/**
 * Gives the name under which a device's stats are grouped.
 */
public interface DeviceNameExtractor<T> {
    String getName(T sample);
}
