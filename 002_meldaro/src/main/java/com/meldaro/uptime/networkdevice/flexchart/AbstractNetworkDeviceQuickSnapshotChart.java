package com.meldaro.uptime.networkdevice.flexchart;

import com.meldaro.uptime.base.KeyValuePair;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.util.flexchart.DefinedChartDataServiceResultSetBuilder;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.util.LastDayCalculator;

import java.util.Calendar;
import java.util.List;

/**
 * Base for one-day snapshot charts: subclasses supply series, title, type and tags, and this class
 * fixes the time window.
 */
public abstract class AbstractNetworkDeviceQuickSnapshotChart extends SimpleDataServiceQuery {

    protected abstract List<Series> getSeries(Calendar start, Calendar end);
    protected abstract String getChartTitle();
    protected abstract String getChartType();
    protected abstract List<KeyValuePair<String,String>> getAdditionalTags();

    @Override
    public DataServiceResultSet getResultSet() {
        // Start and end come from the same calculator, so the series query and the chart axis
        // share one window.
        LastDayCalculator lastDayCalculator = new LastDayCalculator();
        Calendar end = lastDayCalculator.getEnd();
        Calendar start = lastDayCalculator.getStart();
        List<Series> series = getSeries(start, end);

        return DefinedChartDataServiceResultSetBuilder.build(start, end, series, getChartTitle(), getChartType(), getAdditionalTags());
    }

    /**
     * The entity id is read from the "id" query parameter; callers pass it on to SQL binding.
     */
    protected Long getEntityId() {
        return parameters.getLong("id");
    }
}
