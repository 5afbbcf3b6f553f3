/*
 * Metric for the disk group's totalWriteLatency counter on SimpleDataMetric, with no isRanged
 * override of its own.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class DiskWriteLatency extends SimpleDataMetric
{
  public DiskWriteLatency()
  {
    groupName = "disk";
    counterName = "totalWriteLatency";
  }

  @Override
  protected EsxDataMetric getCopyInstance()
  {
    return new DiskWriteLatency();
  }
}
