/*
 * Metric for the disk group's kernelLatency counter, built on SimpleDataMetric and answering true
 * to isRanged.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class DiskKernelLatency extends SimpleDataMetric
{
  public DiskKernelLatency()
  {
    groupName = "disk";
    counterName = "kernelLatency";
  }

  @Override
  public boolean isRanged()
  {
    return true;
  }

  @Override
  protected EsxDataMetric getCopyInstance()
  {
    return new DiskKernelLatency();
  }
}
