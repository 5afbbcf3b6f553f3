/*
 * Base class for reports that chart one value taken from NrmData records. queryGetSeriesList loads
 * the records for the entity and range through NrmDataListLoader. It builds a single series with
 * the configured name and units, and the subclass's getDataPoint turns each record into a point.
 * getDataPointWithSampleTime gives subclasses a point whose x value is the formatted sample time.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.erdc.performance.NrmDataListLoader;
import com.meldaro.uptime.erdc.performance.statistics.NrmData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class NrmQuery implements ReportQuery {

    private String seriesName;
    private String units;
    private Calendar start;
    private Calendar end;
    private Long entityId;

    @Override
    public List<Series> queryGetSeriesList() throws SQLException {
        List<NrmData> dataList = getNrmList();

        List<Series> result = new ArrayList<Series>();

        // Exactly one series is returned, even when no records load. seriesName serves as both its
        // name and its label, and stays null if never set.
        Series series = new Series();
        series.setName(seriesName);
        series.setFriendlyName(seriesName);
        series.setUnits(units);
        result.add(series);

        // Points are added in the order the loader returns the records.
        for (NrmData data : dataList) {
            series.addDataPoint(getDataPoint(data));
        }

        return result;
    }

    private List<NrmData> getNrmList() {
        NrmDataListLoader loader = new NrmDataListLoader();
        loader.setEntity(entityId);
        loader.setStart(start);
        loader.setEnd(end);
        return loader.execute();
    }

    public abstract DataPoint getDataPoint(NrmData data);

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    /**
     * Only the x value is set here, and the caller fills in the y value.
     */
    protected DataPoint getDataPointWithSampleTime(NrmData data) {
        DataPoint result = new DataPoint();
        Date sampleTime = data.getDataSample().getSampleTime();
        result.setDataX(dateToFormattedString(sampleTime));
        return result;
    }

    private String dateToFormattedString(Date sampleTime) {
        ReportDateFormatter formatter = new ReportDateFormatter();
        return formatter.dateToFormattedString(sampleTime);
    }

    /**
     * A null statValue throws a NullPointerException here.
     */
    protected String getStringFromLong(Long statValue) {
        return statValue.toString();
    }

    @Override
    public void setStart(Calendar start) {
        this.start = start;
    }

    @Override
    public void setEnd(Calendar end) {
        this.end = end;
    }

    @Override
    public void setEntity(Long entityId) {
        this.entityId = entityId;
    }
}
