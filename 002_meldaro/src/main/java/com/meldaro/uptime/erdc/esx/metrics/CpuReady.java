/*
 * Metric for the cpu group's ready counter, averaged over samples and read through
 * PercentOfSampleTimeFormatter.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class CpuReady extends EsxDataMetric
{
  public CpuReady()
  {
    super(new AveragingValueHolder(), new PercentOfSampleTimeFormatter());
    groupName = "cpu";
    counterName = "ready";
  }

  @Override
  protected CpuReady getCopyInstance()
  {
    return new CpuReady();
  }
}
