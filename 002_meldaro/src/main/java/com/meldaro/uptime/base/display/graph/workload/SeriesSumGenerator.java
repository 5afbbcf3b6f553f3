/*
 * Merges several time series into one summed series named "sums" with the friendly name "other".
 * calculate seeds a date-sorted map from the first series, then folds each later point into the
 * latest existing date at or before it, and finally rebuilds text data points from the map.
 */
package com.meldaro.uptime.base.display.graph.workload;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.reportform.TolerantDateParser;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SeriesSumGenerator {
    public static final String SUM_SERIES_NAME = "sums";
    public static final String SUM_SERIES_FRIENDLY_NAME = "other";

    private final TolerantDateParser dateValidator = new TolerantDateParser();
    private final ReportDateFormatter dateFormatter = new ReportDateFormatter();

    /**
     * Units come from the first series even if it has no points. An empty list yields a series
     * with empty units and no points.
     */
    public Series calculate(List<Series> nonTopSeries) {
        Map<Date, Double> sum = new TreeMap<>();
        boolean first = true;
        String units = "";
        for (Series series : nonTopSeries) {
            for (DataPoint dataPoint : series.getSeries()) {
                // Within the first series, a repeated date replaces the earlier value instead of
                // adding to it.
                if (first) {
                    Date dataPointDate = getDateValue(dataPoint);
                    double dataPointDouble = getDoubleValue(dataPoint);
                    sum.put(dataPointDate, dataPointDouble);

                } else {
                    Date dataPointDate = getDateValue(dataPoint);
                    double dataPointDouble = getDoubleValue(dataPoint);
                    // Example: with keys 10:00=2 and 10:10=3, a later point 10:05=1 lands on
                    // 10:00, giving 3. A point 09:55=4 precedes every key, so it becomes a new key
                    // 09:55=4.
                    Date closestDate = getClosestInTime(sum.keySet(), dataPointDate);
                    if (sum.containsKey(closestDate)) {
                        dataPointDouble += sum.get(closestDate);
                    }
                    sum.put(closestDate, dataPointDouble);
                }
            }
            if (first) {
                units = series.getUnits();
                first = false;
            }
        }
        Series result = new Series(SUM_SERIES_NAME, SUM_SERIES_FRIENDLY_NAME);
        result.setUnits(units);
        for (Map.Entry<Date, Double> entry : sum.entrySet()) {
            result.addDataPoint(getDataPoint(entry.getKey(), entry.getValue()));
        }
        return result;
    }

    /**
     * Relies on the TreeMap key set iterating in ascending order. It keeps the last date strictly
     * before the target and stops at the first date that is not. When no earlier date exists, it
     * falls back to the target itself.
     */
    private Date getClosestInTime(Collection<Date> dates, Date dataPointDate) {
        if (dates.contains(dataPointDate)) {
            return dataPointDate;
        }

        Date closest = dataPointDate;
        for (Date date : dates) {
            if (!date.before(dataPointDate))
                break;
            closest = date;
        }
        return closest;
    }

    private Date getDateValue(DataPoint dataPoint) {
        Date dataPointDate = dateValidator.parseDate(dataPoint.getDataX());
        return dataPointDate;
    }

    /**
     * A null Y counts as zero. Text that is not a number makes Double.parseDouble throw
     * NumberFormatException.
     */
    private double getDoubleValue(DataPoint point) {
        String dataY = point.getDataY();
        if (dataY != null) {
            return Double.parseDouble(point.getDataY());
        }
        return 0;
    }

    private DataPoint getDataPoint(Date date, double d) {
        return new DataPoint(dateFormatter.dateToFormattedString(date), String.valueOf(d));
    }
}
