/*
 * Metric for the disk group's kernelReadLatency counter, built on SimpleDataMetric and answering
 * true to isRanged.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class DiskKernelReadLatency extends SimpleDataMetric
{
  public DiskKernelReadLatency()
  {
    groupName = "disk";
    counterName = "kernelReadLatency";
  }

  @Override
  public boolean isRanged()
  {
    return true;
  }

  @Override
  protected EsxDataMetric getCopyInstance()
  {
    return new DiskKernelReadLatency();
  }
}
