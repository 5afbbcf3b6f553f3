/*
 * Metric for the disk group's deviceReadLatency counter, built on SimpleDataMetric and answering
 * true to isRanged.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class DiskDeviceReadLatency extends SimpleDataMetric
{
  public DiskDeviceReadLatency()
  {
    groupName = "disk";
    counterName = "deviceReadLatency";
  }

  @Override
  public boolean isRanged()
  {
    return true;
  }

  @Override
  protected EsxDataMetric getCopyInstance()
  {
    return new DiskDeviceReadLatency();
  }
}
