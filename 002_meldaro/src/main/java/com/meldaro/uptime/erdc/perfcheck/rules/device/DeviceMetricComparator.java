package com.meldaro.uptime.erdc.perfcheck.rules.device;

import java.util.Comparator;

/**
 * Sorts device values largest first, breaking ties on equal values by case-insensitive device
 * name.
 */
public class DeviceMetricComparator implements Comparator<SingleDeviceValue> {
    @Override
    public int compare(SingleDeviceValue metric1, SingleDeviceValue metric2) {
        // An equal value with names that differ only in case compares as 0, so a TreeSet keeps
        // only one of the two.
        if (metric1.value.equals(metric2.value)) {
            return String.CASE_INSENSITIVE_ORDER.compare(metric1.deviceName, metric2.deviceName);
        } else {
            return compareByLargerFirst(metric1, metric2);
        }
    }

    private int compareByLargerFirst(SingleDeviceValue metric1, SingleDeviceValue metric2) {
        return -Double.compare(metric1.value, metric2.value);
    }
}
