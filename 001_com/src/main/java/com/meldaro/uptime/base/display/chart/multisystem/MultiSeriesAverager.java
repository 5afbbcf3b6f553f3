/*
 * Turns per-system sample lists into chart series, and merges several sample lists into one
 * averaged list. findAverageSamples feeds every list into a single SampleListNormalizer, so
 * samples from different lists that land in the same time bucket share one running total.
 * convertSamplesToSeries pairs each sample list with the series at the same index.
 */
package com.meldaro.uptime.base.display.chart.multisystem;

import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.base.display.Series;

import java.util.Date;
import java.util.List;

public class MultiSeriesAverager {

    public List<Series> convertSamplesToSeries(List<Series> result, List<List<Sample>> sampleSeries) {
        ReportDateFormatter formatter = new ReportDateFormatter();
        for (int i = 0; i < sampleSeries.size(); i++) {
            // The result list needs a series for every sample list, matched by position; series
            // beyond that count are returned unchanged.
            Series series = result.get(i);
            List<Sample> ss = sampleSeries.get(i);
            for (int s = 0; s < ss.size(); s++) {
                Sample samp = ss.get(s);
                String time = formatter.dateToFormattedString(samp.getDate());
                Double value = samp.getValue();
                series.addDataPoint(time, value.toString());
            }
        }
        return result;
    }

    public List<Sample> findAverageSamples(List<List<Sample>> sampleSeriesList, Date start, Date end) {
        SampleListNormalizer normalizer = new SampleListNormalizer();
        // The range must be set before accumulating, because it fixes the bucket width that time
        // normalization divides by.
        normalizer.setDateRange(start, end);
        normalizer.initialize();
        for (List<Sample> list : sampleSeriesList) {
            normalizer.accumulateRunningTotal(list);
        }
        return normalizer.averagesToSamples();
    }
}
