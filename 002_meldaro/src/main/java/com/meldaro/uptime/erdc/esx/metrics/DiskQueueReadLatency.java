/*
 * Metric for the disk group's queueReadLatency counter, built on SimpleDataMetric and answering
 * true to isRanged.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class DiskQueueReadLatency extends SimpleDataMetric
{
  public DiskQueueReadLatency()
  {
    groupName = "disk";
    counterName = "queueReadLatency";
  }

  @Override
  public boolean isRanged()
  {
    return true;
  }

  @Override
  protected EsxDataMetric getCopyInstance()
  {
    return new DiskQueueReadLatency();
  }
}
