/*
 * Metric for the cpu group's system counter, averaged over samples and passed through
 * PercentOfSampleTimeFormatter when read.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class CpuSystem extends EsxDataMetric<Double>
{
  public CpuSystem()
  {
    super(new AveragingValueHolder(), new PercentOfSampleTimeFormatter());
    groupName = "cpu";
    counterName = "system";
  }

  @Override
  protected EsxDataMetric<Double> getCopyInstance()
  {
    return new CpuSystem();
  }
}
