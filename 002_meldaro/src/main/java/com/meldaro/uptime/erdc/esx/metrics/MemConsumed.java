/*
 * Metric for the mem group's consumed counter, summed over samples; populateWorkload passes the
 * formatted total, null included, to the workload's used memory setter.
 */
package com.meldaro.uptime.erdc.esx.metrics;

import com.meldaro.uptime.erdc.esx.EsxWorkload;

public class MemConsumed extends EsxDataMetric<Long>
{
  public MemConsumed()
  {
    super(new AddingValueHolder(), new SimpleFormatter<Long>());
    groupName = "mem";
    counterName = "consumed";
  }

  @Override
  public EsxWorkload populateWorkload(EsxWorkload workload)
  {
    workload.setUsedMemory(getValue());
    return workload;
  }

  @Override
  protected MemConsumed getCopyInstance()
  {
    return new MemConsumed();
  }
}
