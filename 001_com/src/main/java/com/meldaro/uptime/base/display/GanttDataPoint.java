/*
 * Holds one Gantt bar: a start and end time kept as strings, a value and a name. It renders the
 * bar as one line of chart-control script or as a comma-separated record. Both renderers turn the
 * time strings into dates through getDate, inherited from DataPoint, so the strings must be in a
 * form it accepts.
 */
package com.meldaro.uptime.base.display;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GanttDataPoint extends DataPoint {

    private String value;
    private String timeStart;
    private String timeEnd;
    private String name;

    public GanttDataPoint() {

    }

    public GanttDataPoint(String timeStart, String timeEnd, String data, String name) {
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
        this.value = data;
        this.name = name;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String data) {
        this.value = data;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The start time serves as the point's x value.
     */
    public String getDataX() {
        return this.timeStart;
    }

    /**
     * Each end of the bar is formatted twice, with the caller's date format and time format, and
     * rejoined as DateValue(...) + TimeValue(...). The series colour text is inserted as given,
     * and the line ends with CRLF.
     */
    public String getActiveXOutput(SimpleDateFormat dateFormat, SimpleDateFormat timeFormat, int seriesId, String seriesColour) {
        Date startDate = this.getDate(this.getTimeStart());
        Date endDate = this.getDate(this.getTimeEnd());

        String startDateValue = dateFormat.format(startDate);
        String startTimeValue = timeFormat.format(startDate);
        String endDateValue = dateFormat.format(endDate);
        String endTimeValue = timeFormat.format(endDate);

        String dataLine = ".Series(" + seriesId + ").asGantt.AddGanttColor " +
                "DateValue(\"" + startDateValue + "\") + TimeValue(\"" + startTimeValue + "\"), " +
                "DateValue(\"" + endDateValue + "\") + TimeValue(\"" + endTimeValue + "\"), " +
                this.getValue() + ", \"" + this.getName() + "\"," + seriesColour + " \r\n";
        return dataLine;
    }

    /**
     * Converts start and end to epoch milliseconds and splits the colour into red, green and blue
     * components from 0 to 255. Series 2 in red gives "2,start,end,value,255,0,0,name" followed by
     * CRLF.
     */
    public String getTeeChartJavaOutput(int series, Color color) {
        long start = this.getDate(this.getTimeStart()).getTime();
        long end = this.getDate(this.getTimeEnd()).getTime();

        int r = color.getRed();
        int g = color.getGreen();
        int b = color.getBlue();

        return series + "," + start + "," + end + "," + this.getValue() + "," +
                r + "," + g + "," + b + "," + this.getName() + "\r\n";

    }
}
