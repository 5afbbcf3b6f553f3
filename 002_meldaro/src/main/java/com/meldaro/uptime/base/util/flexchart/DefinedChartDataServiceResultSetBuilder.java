/*
 * Turns a time range, series, title, chart type and extra tags into a result set with one row
 * whose "xml" value is the chart XML. build renders the XML through getXml, which copies every
 * argument onto a new DefinedChartXmlWriter, and then wraps the resulting string with
 * buildResultSet.
 */
package com.meldaro.uptime.base.util.flexchart;

import com.meldaro.uptime.base.KeyValuePair;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;

import java.util.Calendar;
import java.util.List;

public class DefinedChartDataServiceResultSetBuilder {
   
    public static DataServiceResultSet build(Calendar start, Calendar end,
            List<Series> series, String chartTitle, String chartType,
            List<KeyValuePair<String, String>> additionalTags) {

        String xmlString = getXml(start, end, series, chartTitle, chartType,
                additionalTags);
        return buildResultSet(xmlString);
    }

    private static String getXml(Calendar start, Calendar end,
            List<Series> series, String chartTitle, String chartType,
            List<KeyValuePair<String, String>> additionalTags) {

        // A new writer per call keeps separate builds from sharing settings, since the writer
        // keeps its settings in fields.
        DefinedChartXmlWriter writer = new DefinedChartXmlWriter();
        writer.setChartTitle(chartTitle);
        writer.setDefinedChartToUse(chartType);
        writer.setSeries(series);
        // The writer iterates this list, so callers must pass an empty list rather than null when
        // there are no extra tags.
        writer.setAdditionalTags(additionalTags);
        // getTime turns both Calendars into Dates, so start and end must not be null.
        writer.setTimeRange(start.getTime(), end.getTime());
        return writer.getXml();
    }


    private static DataServiceResultSet buildResultSet(String xmlString) {

        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        result.makeNewRow();
        result.setValue("xml", xmlString);
        return result;
    }

}
