/*
 * Metric for the cpu group's usage counter, averaged over samples and read through
 * PercentValueFormatter, so a stored 2500 reads as 25.0 in the test.
 */
package com.meldaro.uptime.erdc.esx.metrics;

import com.meldaro.uptime.erdc.performance.MPCpuData;
import com.meldaro.uptime.erdc.performance.statistics.Aggregate;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

public class CpuPercentUsage extends EsxDataMetric<Double>
{
  public CpuPercentUsage()
  {
    super(new AveragingValueHolder(), new PercentValueFormatter());
    groupName = "cpu";
    counterName = "usage";
  }

  @Override
  protected EsxDataMetric getCopyInstance()
  {
    return new CpuPercentUsage();
  }

  @Override
  public MPCpuData populateCpuData(MPCpuData cpu)
  {
    // longValue drops the fraction, so a reading of 25.7 is stored as 25.
    cpu.cpu_usr = getValue().longValue();
    return cpu;
  }

  @Override
  public DataSample populateDataSample(DataSample ds)
  {
    Aggregate aggregate = ds.getAggregate();
    // A sample without an Aggregate gets a new one attached, so the user CPU value has somewhere
    // to land.
    if (aggregate == null)
    {
      aggregate = new Aggregate();
      ds.setAggregate(aggregate);
    }
    aggregate.setCpuUsr(getValue());
    return ds;
  }
}
