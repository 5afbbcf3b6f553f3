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
 * One-day chart of ping packet loss, plotted as a percent.
 */
public class LastDayPacketLossPercentChart extends AbstractNetworkDeviceQuickSnapshotChart {
    @Override
    protected List<Series> getSeries(final Calendar start, final Calendar end) {
        return SessionTemplate.execute(new SessionCallback<List<Series>>() {
            @Override
            public List<Series> doInSession(Session session) {
                // "percent_loss" is concatenated into the SQL as a column name, so it must stay a
                // fixed column and never come from input.
                PingMetricSeriesLoader loader = new PingMetricSeriesLoader(getEntityId(), "percent_loss", "percentLoss", start, end);
                // The chart always holds exactly one series, even when it has no points.
                return Collections.singletonList(loader.execute(session));
            }
        });
    }

    @Override
    protected String getChartTitle() {
        return "% Packet Loss";
    }

    @Override
    protected String getChartType() {
        return "Last Day Network Device Packet Loss Percent Chart";
    }

    @Override
    protected List<KeyValuePair<String, String>> getAdditionalTags() {
        return Collections.singletonList(new KeyValuePair<>("yAxisTitle", "%"));
    }

    @Override
    public String getName() {
        // Chart lookup key; it must stay unique among snapshot charts.
        return "LAST_DAY_NETWORK_DEVICE_PACKET_LOSS_PERCENT";
    }
}
