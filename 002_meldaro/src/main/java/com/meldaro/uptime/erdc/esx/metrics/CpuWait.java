/*
 * Metric for the cpu group's wait counter, averaged over samples and read through
 * PercentOfSampleTimeFormatter.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class CpuWait extends EsxDataMetric
{
  public CpuWait()
  {
    super(new AveragingValueHolder(), new PercentOfSampleTimeFormatter());
    groupName = "cpu";
    counterName = "wait";
  }

  @Override
  protected CpuWait getCopyInstance()
  {
    return new CpuWait();
  }
}
