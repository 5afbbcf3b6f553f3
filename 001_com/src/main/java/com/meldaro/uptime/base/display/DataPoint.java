/*
 * One chart sample: an X value, held as a Date or as text in the yyyy-MM-dd HH:mm:ss form of the
 * shared formatter, and a Y value kept as text. The output methods turn X into a date and write
 * the point as one CRLF-terminated line, either an ActiveX series script call or a series, epoch
 * milliseconds and Y triple.
 */
package com.meldaro.uptime.base.display;

import java.awt.Color;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DataPoint {
    private Object dataX;
    private String dataY;
    /**
     * One shared SimpleDateFormat for all instances; it is not thread-safe, so getDate synchronizes
     * on it while parsing.
     */
    private static final SimpleDateFormat dateFormat = DateFormatFactory.createStandardFormatter();

    public DataPoint() {
        super();
    }

    public DataPoint(final Object dataX, final String dataY) {
        this.dataX = dataX;
        this.dataY = dataY;
    }

    public String getDataX() {
        // Throws NullPointerException if dataX was never set, as after the no-argument
        // constructor.
        return dataX.toString();
    }

    public void setDataX(final String dataX) {
        this.dataX = dataX;
    }

    public String getDataY() {
        return dataY;
    }

    public void setDataY(final String dataY) {
        this.dataY = dataY;
    }

    @Override
    public String toString() {
        return "(" + getDataX() + ", " + getDataY() + ")";
    }

    protected Date getDate(final String sampletime) {
        Date date = null;
        try {
            synchronized (dateFormat) {
                date = dateFormat.parse(sampletime);
            }
        } catch (final ParseException e) {
            // The parse is lenient; text that still fails surfaces as an unchecked exception
            // wrapping the ParseException.
            throw new RuntimeException("Can't parse sampletime: ", e);
        }
        return date;
    }

    public String getActiveXOutput(final SimpleDateFormat dateFormat, final SimpleDateFormat timeFormat,
            final int seriesId, final String seriesColour) {
        final Date date = getDate(getDataX());
        final String dateValue = dateFormat.format(date);
        final String timeValue = timeFormat.format(date);
        // With series 1, Y 999 and colour c, the line reads .Series(1).AddXY DateValue("d") +
        // TimeValue("t"), 999, "",c then CRLF, where d and t come from the caller's two formats.
        final String result = ".Series(" + seriesId + ").AddXY DateValue(\"" + dateValue + "\") + TimeValue(\"" + timeValue + "\"), " + getDataY()
                + ", \"\"," + seriesColour + " \r\n";
        return result;
    }

    public String getTeeChartJavaOutput(final int series, final Color color) {
        long date;

        // A Date X is used directly; anything else goes through toString and the shared parse, in
        // the default time zone.
        if (dataX instanceof Date) {
            date = ((Date) dataX).getTime();
        } else {
            date = getDate(getDataX()).getTime();
        }
        return series + "," + date + "," + getDataY() + "\r\n";
    }

}
