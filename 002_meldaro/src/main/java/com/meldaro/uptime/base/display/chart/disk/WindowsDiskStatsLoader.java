/*
 * Reuses DiskStatsLoader's query and binding, but labels each series from Windows disk metadata as
 * the short description followed by the units in parentheses. For example, description X with
 * units Y gives "X (Y)".
 */
package com.meldaro.uptime.base.display.chart.disk;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.erdc.metadata.ParameterMetaData;
import com.meldaro.uptime.base.erdc.metadata.WindowsDiskStatsMetaDataLookup;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WindowsDiskStatsLoader extends DiskStatsLoader {
    public WindowsDiskStatsLoader(String diskName) {
        super(diskName);
    }

    protected List<Series> buildResult(ResultSet rs) throws SQLException {
        String[] orderedColumns = new String[] {"pct_time_busy", "avg_queue_req", "rw_sec", "blocks_sec", "avg_wait_time", "avg_serv_time"};
        // Keyed by column name, which is also the result set column read for that series.
        Map<String, Series> seriesMap = new HashMap<String, Series>();
        WindowsDiskStatsMetaDataLookup lookup = new WindowsDiskStatsMetaDataLookup();

        for (String column : orderedColumns) {
            ParameterMetaData metaData = lookup.lookup(column);
            String units = metaData.getUnits();
            Series series = new Series(metaData.getShortDescription() + " (" + units + ")");
            seriesMap.put(column, series);
        }

        // Each row adds one point, at the same sample time, to each of the six series.
        while (rs.next()) {
            String sampleTime = getSampleTimeString(rs);

            Set<Map.Entry<String, Series>> entrySet = seriesMap.entrySet();
            for (Map.Entry<String, Series> entry: entrySet) {
                String column = entry.getKey();
                Series series = entry.getValue();

                series.addDataPoint(sampleTime, rs.getLong(column));

            }
        }

        // A HashMap has no fixed iteration order, so the list is rebuilt from orderedColumns to
        // keep pct_time_busy first for the primary axis.
        ArrayList<Series> orderedSeries = new ArrayList<Series>();
        for (String column : orderedColumns) {
            orderedSeries.add(seriesMap.get(column));
        }

        return orderedSeries;
    }

}
