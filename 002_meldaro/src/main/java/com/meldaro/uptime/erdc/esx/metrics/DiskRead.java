/*
 * Metric for the disk group's read counter, summed over samples; populateDiskData adds its total
 * to blks_s, a field DiskWrite adds into as well.
 */
package com.meldaro.uptime.erdc.esx.metrics;

import com.meldaro.uptime.erdc.performance.DiskData;

public class DiskRead extends EsxDataMetric<Long>
{
  public DiskRead()
  {
    super(new AddingValueHolder(), new SimpleFormatter<Long>());
    groupName = "disk";
    counterName = "read";
  }

  @Override
  protected EsxDataMetric getCopyInstance()
  {
    return new DiskRead();
  }

  @Override
  public DiskData populateDiskData(DiskData diskData)
  {
    // Adding keeps any write total already in blks_s.
    diskData.blks_s += getValue().longValue();
    return diskData;
  }
}
