/*
 * Metric for the disk group's queueLatency counter, built on SimpleDataMetric and answering true
 * to isRanged.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class DiskQueueLatency extends SimpleDataMetric
{
  public DiskQueueLatency()
  {
    groupName = "disk";
    counterName = "queueLatency";
  }

  @Override
  public boolean isRanged()
  {
    return true;
  }

  @Override
  protected EsxDataMetric getCopyInstance()
  {
    return new DiskQueueLatency();
  }
}
