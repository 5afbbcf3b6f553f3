/*
 * Metric for the disk group's totalLatency counter, built on SimpleDataMetric and answering true
 * to isRanged.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class DiskTotalLatency extends SimpleDataMetric
{
  public DiskTotalLatency()
  {
    groupName = "disk";
    counterName = "totalLatency";
  }

  @Override
  public boolean isRanged()
  {
    return true;
  }

  @Override
  protected EsxDataMetric getCopyInstance()
  {
    return new DiskTotalLatency();
  }
}
