/*
 * Turns a per-device metric into one averaged value for a sample by adding the DeviceCheck stat of
 * every device in it to a single RunningTotal. Units are empty because the message names the
 * metric through its description instead.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.device;

import com.meldaro.uptime.base.display.report.cpuent.RunningTotal;
import com.meldaro.uptime.erdc.perfcheck.rules.AverageRule;

import java.util.Collection;

public abstract class AverageDeviceRule<S, T> extends AverageRule<S> {

    private final DeviceCheck<T> metric;

    protected abstract Collection<T> getDeviceSamples(S sample);

    public AverageDeviceRule(DeviceCheck<T> metric) {
        this.metric = metric;
    }

    @Override
    protected Double getStat(S sample) {
        Collection<T> devices = getDeviceSamples(sample);
        RunningTotal allDevicesTally = new RunningTotal();
        for (T device : devices) {
            Long stat = metric.getStat(device);
            allDevicesTally.addToTotal(stat);
        }
        return allDevicesTally.getAverageAsDouble();
    }

    @Override
    protected String getUnits() {
        return "";
    }

    /**
     * With check "Disk", description "busy", threshold 80 and value 85.5, this gives "Disk: busy
     * >= 80 (85.5)".
     */
    protected String getFormattedMessage(int threshold, double value) {
        return getCheckName() + ": " + metric.getDescription() +
                " >= " + threshold + " (" + value + ")";
    }
}
