/*
 * JUnit 3 tests that getCopy carries the value, names and an independent PerfMetricId, that CPU
 * usage fills a sample's user CPU slot, and how PercentReady scales stored values.
 */
package com.meldaro.uptime.erdc.esx.metrics;

import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.vmware.vim25.PerfMetricId;

import junit.framework.TestCase;

public class EsxDataMetricTest extends TestCase
{
  public void testCopyBaseFields()
  {
    int originalId = 5;
    EsxDataMetric metric = getMetric(originalId, new CpuMhz());
    metric.setValue(1L);
    EsxDataMetric copy = metric.getCopy();
    // CpuMhz sums samples, so one setValue of 1 reads back as 1 on the copy.
    assertEquals(1l, copy.getValue());
    assertEquals("usagemhz", copy.getCounterName());
    assertEquals("cpu", copy.getGroupName());
  }

  public void testCopyGivesDeepCopyOfPerfMetricId()
  {
    int originalId = 5;
    int newId = 6;
    EsxDataMetric metric = getMetric(originalId, new CpuMhz());
    EsxDataMetric copy = metric.getCopy();
    PerfMetricId copiedMetric = copy.getPerfMetricId();
    assertEquals(originalId, copiedMetric.getCounterId());
    PerfMetricId originalMetricId = metric.getPerfMetricId();
    // Changing the original's id after copying shows the copy holds its own PerfMetricId.
    originalMetricId.setCounterId(newId);
    assertEquals(originalId, copiedMetric.getCounterId());
    assertEquals(newId, originalMetricId.getCounterId());
  }

  /**
   * The overall usage fills the user CPU slot of the sample, as it does in the CPU data.
   */
  public void testCpuUsageGoesToUserCpu()
  {
    EsxDataMetric metric = new CpuPercentUsage();
    metric.setValue(2500L);
    DataSample sample = metric.populateDataSample(new DataSample());
    assertEquals(25d, sample.getAggregate().getCpuUsr());
    assertNull(sample.getAggregate().getCpuSys());
  }

  private EsxDataMetric getMetric(int id, EsxDataMetric metric)
  {
    PerfMetricId perfMetricId = new PerfMetricId();
    perfMetricId.setCounterId(id);
    metric.setPerfMetricId(perfMetricId);
    return metric;
  }

  public void testGetValueAsPercent()
  {
    EsxDataMetric metric = new PercentReady();
    // Here 20000 reads as 100 and 10 as 0.05, both consistent with dividing by 200.
    metric.setValue(20000L);
    Number pct = metric.getValue();
    assertEquals(100d, pct);
    metric.setValue(10L);
    pct = metric.getValue();
    assertEquals(0.05d, pct);
    metric.setValue(0L);
    pct = metric.getValue();
    assertEquals(0d, pct);
    // A null value comes back as null, not zero.
    metric.setValue(null);
    pct = metric.getValue();
    assertEquals(null, pct);
  }
}
