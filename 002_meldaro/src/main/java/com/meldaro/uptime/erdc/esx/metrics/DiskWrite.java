/*
 * Metric for the disk group's write counter, summed over samples; populateDiskData adds its total
 * to blks_s, a field DiskRead adds into as well.
 */
package com.meldaro.uptime.erdc.esx.metrics;

import com.meldaro.uptime.erdc.performance.DiskData;

public class DiskWrite extends EsxDataMetric<Long>
{
  public DiskWrite()
  {
    super(new AddingValueHolder(), new SimpleFormatter<Long>());
    groupName = "disk";
    counterName = "write";
  }

  @Override
  protected EsxDataMetric getCopyInstance()
  {
    return new DiskWrite();
  }

  @Override
  public DiskData populateDiskData(DiskData diskData)
  {
    // Adding keeps any read total already in blks_s.
    diskData.blks_s += getValue().longValue();
    return diskData;
  }
}
