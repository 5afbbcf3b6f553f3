/*
 * Metric for the cpu group's reservedCapacity counter, summing its samples; naming and copying are
 * all it adds to the base class.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class CpuReservedCapacity extends EsxDataMetric<Long>
{
  public CpuReservedCapacity()
  {
    super(new AddingValueHolder(), new SimpleFormatter<Long>());
    groupName = "cpu";
    counterName = "reservedCapacity";
  }

  @Override
  protected CpuReservedCapacity getCopyInstance()
  {
    return new CpuReservedCapacity();
  }
}
