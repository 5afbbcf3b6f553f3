/*
 * Works in a fixed order of calls: set the date range, then initialize, then accumulate one or
 * more lists, then read the averages. normalize performs the last three steps for a single list.
 * Buckets are keyed by their start time in a TreeMap, so the samples come out in ascending time
 * order.
 */
package com.meldaro.uptime.base.display.chart.multisystem;

import com.meldaro.uptime.base.display.report.cpuent.RunningTotal;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/*
 * Groups samples into time buckets (1/200 of the date range, at least 1 ms wide)
 * and averages the values that fall into the same bucket.
 */
public class SampleListNormalizer {

    private Date start = null;
    private Date end = null;
    /**
     * The width stays 0 until setDateRange runs. Accumulating any sample before then divides by
     * zero and throws ArithmeticException.
     */
    private long bucketWidth;
    /**
     * The map stays null until initialize runs.
     */
    private Map<Long, RunningTotal> averages = null;

    public List<Sample> normalize(List<Sample> list) {
        // Starts a new map, so totals from earlier calls are discarded.
        initialize();
        accumulateRunningTotal(list);
        return averagesToSamples();
    }

    public void initialize() {
        averages = new TreeMap<Long, RunningTotal>();
    }

    public List<Sample> averagesToSamples() {
        List<Sample> result = new ArrayList<Sample>();
        for (Long key: averages.keySet()) {
            RunningTotal rt = averages.get(key);
            Sample sample = new Sample();
            sample.setDate(new Date(key));
            sample.setValue(rt.getAverageAsDouble());
            result.add(sample);
        }
        return result;
    }

    public void accumulateRunningTotal(List<Sample> list) {
        for (Sample sample: list) {
            long time = sample.getDate().getTime();
            long normalizedTime = normalizeTime(time);
            RunningTotal runningTotal = getRunningTotal(normalizedTime);
            runningTotal.addToTotal(sample.getValue());
        }
    }

    private RunningTotal getRunningTotal(long normalizedTime) {
        RunningTotal runningTotal = averages.get(normalizedTime);
        if (runningTotal == null) {
            runningTotal = new RunningTotal();
            // A bucket's total is created when its first sample arrives.
            averages.put(normalizedTime, runningTotal);
        }
        return runningTotal;
    }

    private long normalizeTime(long time) {
        // Integer division rounds a non-negative time down to the start of its bucket. For
        // example, with a width of 2, a time of 29 gives 14 * 2 = 28.
        return time / bucketWidth * bucketWidth;
    }

    public void setDateRange(Date startDate, Date endDate) {
        start = startDate;
        end = endDate;
        calculateBucketWidth();
    }

    private void calculateBucketWidth() {
        long width = end.getTime() - start.getTime();
        // For example, a 0 to 400 ms range gives a width of 2, while 0 to 100 gives 0 and is
        // raised to 1.
        bucketWidth = width / 200L;
        if (bucketWidth < 1 ) {
            bucketWidth = 1;
        }
    }
}
