/*
 * Metric for the disk group's busResets counter, built on SimpleDataMetric and answering true to
 * isRanged.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class DiskBusResets extends SimpleDataMetric
{
  public DiskBusResets()
  {
    groupName = "disk";
    counterName = "busResets";
  }

  @Override
  public boolean isRanged()
  {
    return true;
  }

  @Override
  protected EsxDataMetric getCopyInstance()
  {
    return new DiskBusResets();
  }
}
