/*
 * Metric for the disk group's queueWriteLatency counter, built on SimpleDataMetric and answering
 * true to isRanged.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class DiskQueueWriteLatency extends SimpleDataMetric
{
  public DiskQueueWriteLatency()
  {
    groupName = "disk";
    counterName = "queueWriteLatency";
  }

  @Override
  public boolean isRanged()
  {
    return true;
  }

  @Override
  protected EsxDataMetric getCopyInstance()
  {
    return new DiskQueueWriteLatency();
  }
}
