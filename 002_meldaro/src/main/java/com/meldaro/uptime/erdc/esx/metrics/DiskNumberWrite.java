/*
 * Metric for the disk group's numberWrite counter, summed over samples; populateDiskData adds its
 * total to rw_s, which DiskNumberRead also adds into.
 */
package com.meldaro.uptime.erdc.esx.metrics;

import com.meldaro.uptime.erdc.performance.DiskData;

public class DiskNumberWrite extends EsxDataMetric<Long>
{
  public DiskNumberWrite()
  {
    super(new AddingValueHolder(), new SimpleFormatter<Long>());
    groupName = "disk";
    counterName = "numberWrite";
  }

  @Override
  protected EsxDataMetric getCopyInstance()
  {
    return new DiskNumberWrite();
  }

  @Override
  public DiskData populateDiskData(DiskData diskData)
  {
    // Adding rather than assigning keeps any read count already in the field.
    diskData.rw_s += getValue().longValue();
    return diskData;
  }
}
