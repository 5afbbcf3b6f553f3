package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.display.report.incidentpriority.BreakdownPeriod;
import com.meldaro.uptime.base.display.report.incidentpriority.BreakdownPeriodCollection;
import com.meldaro.uptime.base.util.XmlWriter;
import com.meldaro.uptime.dataservice.json.VmwareAggregateAccumulator;

import java.util.Calendar;
import java.util.Date;

/**
 * Formats the hourly breakdown periods of one metric as XML for the UI.
 */
public class HourlyDataXmlFormatter {
    private final VmwareAggregateAccumulator.Metric metric;
    private final VmwareAggregateAccumulator.AggregationType aggregationType;

    /**
     * 
     * @param metric
     *            the metric being formatted
     * @param aggregationType
     *            the actual accumulator used for aggregation
     */
    public HourlyDataXmlFormatter(VmwareAggregateAccumulator.Metric metric,
            VmwareAggregateAccumulator.AggregationType aggregationType) {
        this.metric = metric;
        this.aggregationType = aggregationType;

    }

    /**
     * Creates xml that the ui understands for displaying aggregate data. it looks like this:
     *
     * <pre>
     * {@code
     *     <data>
     *         <seriesDisplayName>name</seriesDisplayName>
     *          <point>
     *              <min>min</min>
     *              <hour>hour</hour>
     *              <avg>avg</avg>
     *              <max>max</max>
     *          </point>
     *          ...
     *          <point>
     *              ...
     *          </point>
     *     </data>
     * }
     * </pre>
     *
     * @param hourlyBreakdowns
     *            list of hourly breakdown periods
     * @return the generated xml
     */
    public String createXml(BreakdownPeriodCollection hourlyBreakdowns) {
        XmlWriter xml = new XmlWriter();
        xml.open("data");
        // The series label is the metric name and the aggregation name joined by a space.
        xml.simpleTag("seriesDisplayName", metric.name + " " + aggregationType.name);
        // This result set is built but never used for the XML output.
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        result.makeNewRow();
        for (BreakdownPeriod breakdownPeriod : hourlyBreakdowns) {
            xml.open("point");
            xml.simpleTag("min", breakdownPeriod.getMinValue());
            Date start = breakdownPeriod.getStart();
            // The hour is read in the JVM's default time zone and printed without zero padding.
            // For example, a period starting at 09:30 local time gives "9:00".
            xml.simpleTag("hour", getHour(start) + ":00");
            xml.simpleTag("avg", breakdownPeriod.getAverageValue());
            xml.simpleTag("max", breakdownPeriod.getMaxValue());
            // This close ends the current point, so each point element closes before the next one
            // opens.
            xml.close();
        }

        // closeAll ends the outer data element, which is also what happens when there are no
        // periods.
        xml.closeAll();
        return xml.toString();
    }

    private int getHour(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }
}
