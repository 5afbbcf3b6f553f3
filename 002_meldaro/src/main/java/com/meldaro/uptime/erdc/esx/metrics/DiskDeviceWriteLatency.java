/*
 * Metric for the disk group's deviceWriteLatency counter, built on SimpleDataMetric and answering
 * true to isRanged.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class DiskDeviceWriteLatency extends SimpleDataMetric
{
  public DiskDeviceWriteLatency()
  {
    groupName = "disk";
    counterName = "deviceWriteLatency";
  }

  @Override
  public boolean isRanged()
  {
    return true;
  }

  @Override
  protected EsxDataMetric getCopyInstance()
  {
    return new DiskDeviceWriteLatency();
  }
}
