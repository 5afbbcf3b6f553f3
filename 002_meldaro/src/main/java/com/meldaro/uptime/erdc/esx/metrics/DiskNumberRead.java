/*
 * Metric for the disk group's numberRead counter, summed over samples; populateDiskData adds its
 * total to rw_s, which DiskNumberWrite also adds into.
 */
package com.meldaro.uptime.erdc.esx.metrics;

import com.meldaro.uptime.erdc.performance.DiskData;

public class DiskNumberRead extends EsxDataMetric<Long>
{
  public DiskNumberRead()
  {
    super(new AddingValueHolder(), new SimpleFormatter<Long>());
    groupName = "disk";
    counterName = "numberRead";
  }

  @Override
  protected EsxDataMetric getCopyInstance()
  {
    return new DiskNumberRead();
  }

  @Override
  public DiskData populateDiskData(DiskData diskData)
  {
    // Adding rather than assigning lets read and write counts combine in one field.
    diskData.rw_s += getValue().longValue();
    return diskData;
  }
}
