/*
 * Metric for the disk group's usage counter, summed over samples; populateWorkload sets the
 * workload's disk IO rate, the same field DiskCapacity and DiskUsed set.
 */
package com.meldaro.uptime.erdc.esx.metrics;

import com.meldaro.uptime.erdc.esx.EsxWorkload;

public class DiskUsage extends EsxDataMetric
{
  public DiskUsage()
  {
    super(new AddingValueHolder(), new SimpleFormatter<Long>());
    groupName = "disk";
    counterName = "usage";
  }

  @Override
  public EsxWorkload populateWorkload(EsxWorkload workload)
  {
    // Whichever of those three runs last decides the field; with no total, it is left alone.
    Number value = getValue();
    if (value != null)
      workload.setDiskIORate(getValue().longValue());
    return workload;
  }

  @Override
  protected DiskUsage getCopyInstance()
  {
    return new DiskUsage();
  }
}
