/*
 * Base for one performance counter named by group and counter: a subclass supplies a ValueHolder
 * that combines incoming samples and a ValueFormatter applied whenever the value is read. Samples
 * arrive through addValue or setValue, and each populate method, a no-op here, lets a subclass
 * write the result into a workload, CPU, network, disk or sample record. getCopy builds a fresh
 * subclass through getCopyInstance, then copies the names, a separate PerfMetricId and the held
 * value onto it.
 */
package com.meldaro.uptime.erdc.esx.metrics;

import com.meldaro.uptime.erdc.communication.VmwareGroupAndCounterName;
import com.meldaro.uptime.erdc.esx.EsxWorkload;
import com.meldaro.uptime.erdc.performance.DiskData;
import com.meldaro.uptime.erdc.performance.MPCpuData;
import com.meldaro.uptime.erdc.performance.NetData;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.vmware.vim25.PerfMetricId;

public abstract class EsxDataMetric<T extends Number>
{
  protected String groupName;
  protected String counterName;
  private final ValueHolder<T> valueHolder;
  private final ValueFormatter<T> valueFormatter;
  private PerfMetricId perfMetricId;

  protected EsxDataMetric(ValueHolder<T> valueHolder, ValueFormatter<T> formatter)
  {
    this.valueHolder = valueHolder;
    this.valueFormatter = formatter;
  }

  public String getCounterName()
  {
    return counterName;
  }

  public String getGroupName()
  {
    return groupName;
  }

  public EsxWorkload populateWorkload(EsxWorkload workload)
  {
    return workload;
  }

  public void addValue(Long value)
  {
    valueHolder.addValue(value);
  }

  public void setValue(Long value)
  {
    valueHolder.setValue(value);
  }

  public PerfMetricId getPerfMetricId()
  {
    return perfMetricId;
  }

  public void setPerfMetricId(PerfMetricId perfMetricId)
  {
    this.perfMetricId = perfMetricId;
  }

  public boolean isRanged()
  {
    return false;
  }

  public T getValue()
  {

    return valueFormatter.format(valueHolder.getValue());
  }

  protected abstract EsxDataMetric<T> getCopyInstance();

  public EsxDataMetric getCopy()
  {
    EsxDataMetric<T> copy = getCopyInstance();
    setFieldValues(copy);
    return copy;
  }

  private void setFieldValues(EsxDataMetric metric)
  {
    metric.counterName = counterName;
    metric.groupName = groupName;
    if (perfMetricId != null)
    {
      // Only counter id and instance are carried, in a new object, so later edits to the
      // original's id do not reach the copy.
      PerfMetricId copy = new PerfMetricId();
      copy.setCounterId(perfMetricId.getCounterId());
      copy.setInstance(perfMetricId.getInstance());
      metric.perfMetricId = copy;
    }
    // A null source value is skipped, and an averaging holder hands over its truncated average as
    // one sample, so the copy keeps the mean but not the count.
    metric.valueHolder.setValue(valueHolder);
  }

  public VmwareGroupAndCounterName getGroupAndCounterName()
  {
    return new VmwareGroupAndCounterName(groupName, counterName);
  }

  public MPCpuData populateCpuData(MPCpuData cpuData)
  {
    return cpuData;
  }

  public NetData populateNetworkData(NetData netData)
  {
    return netData;
  }

  public DiskData populateDiskData(DiskData diskData)
  {
    return diskData;
  }

  public DataSample populateDataSample(DataSample ds)
  {
    return ds;
  }

  public String getPath()
  {
    // Joins group and counter with a dot, so cpu and usage give cpu.usage.
    return groupName + '.' + counterName;
  }
}
