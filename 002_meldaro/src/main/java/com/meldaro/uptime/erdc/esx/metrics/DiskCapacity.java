/*
 * Metric for the disk group's capacity counter, summed over samples; populateWorkload copies the
 * total into the workload's disk IO rate field.
 */
package com.meldaro.uptime.erdc.esx.metrics;

import com.meldaro.uptime.erdc.esx.EsxWorkload;

public class DiskCapacity extends EsxDataMetric<Long>
{
  public DiskCapacity()
  {
    super(new AddingValueHolder(), new SimpleFormatter<Long>());
    groupName = "disk";
    counterName = "capacity";
  }

  @Override
  public EsxWorkload populateWorkload(EsxWorkload workload)
  {
    Number value = getValue();
    // With no total, the workload keeps whatever disk IO rate it already had.
    if (value != null)
      workload.setDiskIORate(getValue().longValue());
    return workload;
  }

  @Override
  protected DiskCapacity getCopyInstance()
  {
    return new DiskCapacity();
  }
}
