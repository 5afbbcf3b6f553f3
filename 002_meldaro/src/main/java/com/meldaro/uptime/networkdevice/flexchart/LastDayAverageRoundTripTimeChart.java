package com.meldaro.uptime.networkdevice.flexchart;

import com.meldaro.uptime.base.KeyValuePair;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionCallback;
import com.meldaro.uptime.database.session.SessionTemplate;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * One-day chart of ping average round trip time, plotted in milliseconds.
 */
public class LastDayAverageRoundTripTimeChart extends AbstractNetworkDeviceQuickSnapshotChart {
    @Override
    protected List<Series> getSeries(final Calendar start, final Calendar end) {
        return SessionTemplate.execute(new SessionCallback<List<Series>>() {
            @Override
            public List<Series> doInSession(Session session) {
                // "average_time" is concatenated into the SQL as a column name, so it must stay a
                // fixed column and never come from input.
                PingMetricSeriesLoader loader = new PingMetricSeriesLoader(getEntityId(), "average_time", "averageTime", start, end);
                // The chart always holds exactly one series, even when it has no points.
                return Collections.singletonList(loader.execute(session));
            }
        });
    }

    @Override
    protected String getChartTitle() {
        return "Average Round Trip Time";
    }

    @Override
    protected String getChartType() {
        return "Last Day Network Device Average Round Trip Time Chart";
    }

    @Override
    protected List<KeyValuePair<String, String>> getAdditionalTags() {
        return Collections.singletonList(new KeyValuePair<>("yAxisTitle", "ms"));
    }

    @Override
    public String getName() {
        // Chart lookup key; it must stay unique among snapshot charts.
        return "LAST_DAY_NETWORK_DEVICE_AVERAGE_ROUND_TRIP";
    }
}
