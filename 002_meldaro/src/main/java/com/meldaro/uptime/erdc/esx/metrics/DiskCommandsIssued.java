/*
 * Metric for the disk group's commands counter, built on SimpleDataMetric and answering true to
 * isRanged.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class DiskCommandsIssued extends SimpleDataMetric
{
  public DiskCommandsIssued()
  {
    groupName = "disk";
    counterName = "commands";
  }

  @Override
  public boolean isRanged()
  {
    return true;
  }

  @Override
  protected EsxDataMetric getCopyInstance()
  {
    return new DiskCommandsIssued();
  }
}
