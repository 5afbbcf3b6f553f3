/*
 * Metric for the cpu group's used counter, averaged over samples and reported through
 * PercentOfSampleTimeFormatter on every read.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class CpuUsedTime extends EsxDataMetric
{
  public CpuUsedTime()
  {
    super(new AveragingValueHolder(), new PercentOfSampleTimeFormatter());
    groupName = "cpu";
    counterName = "used";
  }

  @Override
  protected CpuUsedTime getCopyInstance()
  {
    return new CpuUsedTime();
  }
}
