/*
 * Metric for the cpu group's usagemhz counter, summed over samples; populateWorkload writes the
 * formatted total into the workload's CPU MHz usage field.
 */
package com.meldaro.uptime.erdc.esx.metrics;

import com.meldaro.uptime.erdc.esx.EsxWorkload;

public class CpuMhz extends EsxDataMetric<Long>
{
  public CpuMhz()
  {
    super(new AddingValueHolder(), new SimpleFormatter<Long>());
    groupName = "cpu";
    counterName = "usagemhz";
  }

  @Override
  public EsxWorkload populateWorkload(EsxWorkload workload)
  {
    workload.setCpuUsageMhz(getValue());
    return workload;
  }

  @Override
  protected CpuMhz getCopyInstance()
  {
    return new CpuMhz();
  }
}
