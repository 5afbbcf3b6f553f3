/*
 * Metric for the disk group's deviceLatency counter, built on SimpleDataMetric and answering true
 * to isRanged.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class DiskDeviceLatency extends SimpleDataMetric
{
  public DiskDeviceLatency()
  {
    groupName = "disk";
    counterName = "deviceLatency";
  }

  @Override
  public boolean isRanged()
  {
    return true;
  }

  @Override
  protected EsxDataMetric getCopyInstance()
  {
    return new DiskDeviceLatency();
  }
}
