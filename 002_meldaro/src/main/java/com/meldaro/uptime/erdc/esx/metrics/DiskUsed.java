/*
 * Metric for the disk group's used counter, summed over samples; populateWorkload sets the
 * workload's disk IO rate, the same field DiskCapacity and DiskUsage set.
 */
package com.meldaro.uptime.erdc.esx.metrics;

import com.meldaro.uptime.erdc.esx.EsxWorkload;

public class DiskUsed extends EsxDataMetric<Long>
{
  public DiskUsed()
  {
    super(new AddingValueHolder(), new SimpleFormatter<Long>());
    groupName = "disk";
    counterName = "used";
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
  protected DiskUsed getCopyInstance()
  {
    return new DiskUsed();
  }
}
