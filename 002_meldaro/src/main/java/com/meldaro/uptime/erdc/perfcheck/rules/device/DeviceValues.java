package com.meldaro.uptime.erdc.perfcheck.rules.device;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * Holds device values ordered by DeviceMetricComparator, so iteration yields the largest values
 * first. An added value is dropped when an entry with an equal value and the same name, ignoring
 * case, is already present.
 */
public class DeviceValues implements Iterable<SingleDeviceValue> {
    private final Set<SingleDeviceValue> orderedDevices;

    public DeviceValues() {
        orderedDevices = new TreeSet<SingleDeviceValue>(new DeviceMetricComparator());
    }

    public Iterator<SingleDeviceValue> iterator() {
        return orderedDevices.iterator();
    }

    public void add(String deviceName, Double deviceValue) {
        SingleDeviceValue singleDeviceValue = new SingleDeviceValue(deviceName, deviceValue);
        orderedDevices.add(singleDeviceValue);
    }

    public boolean isEmpty() {
        return orderedDevices.isEmpty();
    }
}
