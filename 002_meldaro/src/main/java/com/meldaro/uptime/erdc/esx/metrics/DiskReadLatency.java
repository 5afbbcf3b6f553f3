/*
 * Metric for the disk group's totalReadLatency counter on SimpleDataMetric, with no isRanged
 * override of its own.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class DiskReadLatency extends SimpleDataMetric
{
  public DiskReadLatency()
  {
    groupName = "disk";
    counterName = "totalReadLatency";
  }

  @Override
  protected EsxDataMetric getCopyInstance()
  {
    return new DiskReadLatency();
  }
}
