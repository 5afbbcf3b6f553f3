/*
 * Supplies a per-sample statistic, possibly null, plus naming for vSphere rules.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.vsphere;

public interface VsphereCheckType<T> {
    public Long getStat(T sample);

    public String getDisplayName();

    public String getUnits();

    public String getMetricPrefix();
}
