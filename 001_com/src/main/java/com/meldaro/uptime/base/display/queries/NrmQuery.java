/*
 * Base for single-metric NRM charts: it loads the NrmData samples for the entity and time range,
 * then lets a subclass turn each sample into one data point. Every result is a one-element list
 * holding a series named and labelled with seriesName and tagged with units.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.erdc.performance.NrmDataListLoader;
import com.meldaro.uptime.erdc.performance.statistics.NrmData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class NrmQuery extends AdhocReportQuery {

    public abstract DataPoint getDataPoint(NrmData data);

    /**
     * Both should be set before queryGetSeriesList; otherwise the series carries null name, label
     * and units.
     */
    private String seriesName;
    private String units;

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

    @Override
    public List<Series> queryGetSeriesList() throws SQLException {
        List<NrmData> dataList = getNrmList();
        List<Series> result = new ArrayList<Series>();
        Series series = new Series();
        series.setName(seriesName);
        series.setFriendlyName(seriesName);
        series.setUnits(units);

        // The series is added before it is filled, and is returned even when no samples were
        // loaded.
        result.add(series);
        for (NrmData data : dataList) {
           series.addDataPoint(getDataPoint(data));
        }
        return result;
    }

    private List<NrmData> getNrmList() {
        NrmDataListLoader loader = new NrmDataListLoader();
        loader.setEntity(entity);
        loader.setStart(start);
        loader.setEnd(end);
        // The loader's result is cast without a check, so its elements are assumed to be NrmData.
        return (List) loader.execute();
    }

    /**
     * Fills only X, formatted from the sample's time; each subclass then sets Y.
     */
    protected DataPoint getDataPointWithSampleTime(NrmData data) {
        DataPoint result = new DataPoint();
        Date sampleTime = data.getDataSample().getSampleTime();
        result.setDataX(dateToFormattedString(sampleTime));
        return result;
    }

    /**
     * The value must not be null, since calling toString on a null Long throws
     * NullPointerException.
     */
    protected String getStringFromLong(Long value) {
        return value.toString();
    }
}
