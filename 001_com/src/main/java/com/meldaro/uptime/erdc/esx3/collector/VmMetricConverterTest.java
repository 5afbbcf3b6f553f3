/*
 * TestCase-style tests for VmMetricConverter's lookup and series-merging helpers, built on
 * hand-made PerfMetricId and PerfMetricIntSeries objects that set only a counter id and values.
 */
package com.meldaro.uptime.erdc.esx3.collector;

import com.meldaro.uptime.erdc.esx3.metrics.CpuMhz;
import com.meldaro.uptime.erdc.esx3.metrics.Esx3DataMetric;
import com.meldaro.uptime.erdc.esx3.metrics.MemConsumed;
import com.vmware.vim25.PerfMetricId;
import com.vmware.vim25.PerfMetricIntSeries;
import com.vmware.vim25.PerfMetricSeries;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class VmMetricConverterTest extends TestCase {
   private VmMetricConverter converter;

   @Override
   protected void setUp() {
      converter = new VmMetricConverter();
   }

   public void testFindMetricByIdReturnsCopy() {
      List<Esx3DataMetric> metrics = getTwoDifferentMetricList();
      // Counter id 5 matches the CpuMhz entry, first in the list; after a value is set on the
      // returned metric it must not equal that entry, which the test takes as proof that a
      // separate copy came back.
      int counterId = 5;
      Esx3DataMetric metric = converter.findMetricById(metrics, counterId);
      metric.setValue(100L);
      assertFalse(metric.equals(metrics.get(0)));
   }

   public void testCombineSimilarMetrics() {
      PerfMetricSeries[] startList = getTwoSameOneDifferentPerfMetricSeries();
      PerfMetricSeries[] resultList = converter.combineValuesOfSameMetrics(startList);
      // Three series with counter ids 5, 6 and 6 merge into two, so the lengths differ; the merged
      // values themselves are not checked.
      assertFalse(startList.length == resultList.length);
   }

   private List<Esx3DataMetric> getTwoDifferentMetricList() {
      List<Esx3DataMetric> list = new ArrayList<Esx3DataMetric>();
      CpuMhz cpuMhz = new CpuMhz();
      cpuMhz.setPerfMetricId(getTestPerfMetricId(5));
      list.add(cpuMhz);
      MemConsumed memConsumed = new MemConsumed();
      memConsumed.setPerfMetricId(getTestPerfMetricId(6));
      list.add(memConsumed);
      return list;
   }

   private PerfMetricSeries[] getTwoSameOneDifferentPerfMetricSeries() {
      PerfMetricIntSeries metric1 = new PerfMetricIntSeries();
      metric1.setId(getTestPerfMetricId(5));
      // The values end in 50 for counter 5 and in 5 for each counter-6 series, so merging gives 50
      // and 10.
      metric1.setValue(new long[] {10, 20, 30, 40, 50});
      PerfMetricIntSeries metric2 = new PerfMetricIntSeries();
      metric2.setId(getTestPerfMetricId(6));
      metric2.setValue(new long[] {1, 2, 3, 4, 5});
      PerfMetricIntSeries metric3 = new PerfMetricIntSeries();
      metric3.setId(getTestPerfMetricId(6));
      metric3.setValue(new long[] {1, 2, 3, 4, 5});
      PerfMetricSeries[] series = {metric1, metric2, metric3};
      return series;
   }

   private PerfMetricId getTestPerfMetricId(int counterId) {
      // Only the counter id is set and the instance stays unset, which the merge ignores since it
      // groups by counter id alone.
      PerfMetricId metric = new PerfMetricId();
      metric.setCounterId(counterId);
      return metric;
   }
}
