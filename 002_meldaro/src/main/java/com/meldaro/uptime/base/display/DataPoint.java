package com.meldaro.uptime.base.display;

import java.awt.Color;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds a single chart data point to be displayed
 * 
 * 
 */
public class DataPoint {

    private Object dataX;
    private String dataY;

    /**
     * One formatter per instance, because SimpleDateFormat is not thread-safe.
     */
    private final SimpleDateFormat dateFormat = DateFormatFactory.createStandardFormatter();

    public DataPoint() {
    }

    public DataPoint(Object dataX, String dataY) {
        this.dataX = dataX;
        this.dataY = dataY;
    }

    /**
     * Gets the X value for this data point.
     * 
     * @return X value as String
     */
    public String getDataX() {
        // dataX must be set, since its toString() is what is returned.
        return this.dataX.toString();
    }

    /**
     * Sets the X value. This can be any string value (time, hostname, etc.)
     * 
     * @param dataX
     */
    public void setDataX(String dataX) {
        this.dataX = dataX;
    }

    /**
     * Returns the Y value of this data point as a <code>String</code>
     * 
     * @return Y value
     */
    public String getDataY() {
        return dataY;
    }

    /**
     * Sets the Y value of this data point. This value should be numeric in nature.
     * 
     * @param dataY
     */
    public void setDataY(String dataY) {
        this.dataY = dataY;
    }

    /**
     * Prints out the Data Point as (X, Y)
     */
    @Override
    public String toString() {
        return "(" + getDataX() + ", " + getDataY() + ")";
    }

    protected Date getDate(String sampletime) {
        Date date = null;

        try {
            date = this.dateFormat.parse(sampletime);

        } catch (ParseException e) {
            // An unparseable sample time becomes unchecked, so callers need no ParseException
            // handling.
            throw new RuntimeException("Can't parse sampletime: ", e);
        }

        return date;
    }

    /**
     * Formats DataPoint data in string format for usage with ActiveX
     * 
     * @param dateFormat
     * @param timeFormat
     * @param seriesId
     * @param seriesColour
     * @return the formatted line
     */
    public String getActiveXOutput (SimpleDateFormat dateFormat,
            SimpleDateFormat timeFormat, int seriesId, String seriesColour) {

        // X must be a string in the standard date format. A Date value here goes through
        // toString() and will not parse.
        Date date = this.getDate(getDataX());
        String dateValue = dateFormat.format(date);
        String timeValue = timeFormat.format(date);

        // Produces a line such as .Series(1).AddXY DateValue("d") + TimeValue("t"), 42, "",colour
        // followed by CRLF.
        String result = ".Series(" + seriesId + ").AddXY DateValue(\"" + dateValue + "\") + TimeValue(\"" +
                                timeValue + "\"), " + this.getDataY() + ", \"\"," + seriesColour + " \r\n";

        return result;
    }

    /**
     * Creates a formatted line of DataPoint data for use with TeeCharts. This method assumes we are creating data for a time based chart.
     * 
     * @param series
     * @return the formatted line
     */
    public String getTeeChartJavaOutput(int series, Color color) {
        long date;
        // A Date X value is used directly as epoch milliseconds. A string is parsed with the
        // standard format.
        if (dataX instanceof Date) {
            date = ((Date)dataX).getTime();
        } else {
            date = this.getDate(getDataX()).getTime();
        }

        // Line format is series, millis, Y and CRLF, for example "1,1200000000000,42\r\n".
        String result = series + "," + date + "," + this.getDataY() + "\r\n";

        return result;
    }
    
}
