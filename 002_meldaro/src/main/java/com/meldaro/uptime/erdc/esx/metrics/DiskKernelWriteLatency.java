/*
 * Metric for the disk group's kernelWriteLatency counter, built on SimpleDataMetric and answering
 * true to isRanged.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class DiskKernelWriteLatency extends SimpleDataMetric
{
  public DiskKernelWriteLatency()
  {
    groupName = "disk";
    counterName = "kernelWriteLatency";
  }

  @Override
  public boolean isRanged()
  {
    return true;
  }

  @Override
  protected EsxDataMetric getCopyInstance()
  {
    return new DiskKernelWriteLatency();
  }
}
