/*
 * Metric for the disk group's commandsAborted counter, built on SimpleDataMetric and answering
 * true to isRanged.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class DiskCommandsAborted extends SimpleDataMetric
{
  public DiskCommandsAborted()
  {
    groupName = "disk";
    counterName = "commandsAborted";
  }

  @Override
  public boolean isRanged()
  {
    return true;
  }

  @Override
  protected EsxDataMetric getCopyInstance()
  {
    return new DiskCommandsAborted();
  }
}
