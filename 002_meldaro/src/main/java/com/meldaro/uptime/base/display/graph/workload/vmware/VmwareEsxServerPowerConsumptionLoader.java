/*
 * Builds a watts series for an ESX host from time-ordered power samples, keeping the series in
 * this class's own TreeMap keyed by metric name. For each row, buildResult fetches or creates the
 * series through getSeriesForMetric and appends the raw watts value. getSeries then copies the
 * map's values into a new list in key order.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.workload.BaseWorkloadGraphingLoader;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.PerformanceMetricsEnums;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerPowerConsumptionMetricsEnum;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class VmwareEsxServerPowerConsumptionLoader extends BaseWorkloadGraphingLoader {
    
    /**
     * The map is never cleared, so repeated buildResult calls on one instance append to the same
     * series.
     */
    private final Map<String, Series> container = new TreeMap<>();
    
    @Override
    protected List<Series> buildResult(ResultSet rs) throws SQLException {
        while (rs.next()) {
            Timestamp timestamp = rs.getTimestamp("sample_time");
            String formattedDate = getDateFrom(timestamp);
            // The key is always "watts", so every row feeds one series, and its caption uses the
            // display name of the first row.
            Series seriesForMetric = getSeriesForMetric("watts", rs.getString("display_name"), VmwareEsxServerPowerConsumptionMetricsEnum.Watts);

            seriesForMetric.addDataPoint(formattedDate, rs.getLong("watts"));
        }
        return getSeries();
    }
    
    private List<Series> getSeries() {
        List<Series> series = new ArrayList<>();
        for (Map.Entry<String, Series> entry : container.entrySet()) {
            series.add(entry.getValue());
        }
        return series;
    }
    
    private Series getSeriesForMetric(String name, String hostSystemName, PerformanceMetricsEnums metric) {
        Series series = container.get(name);
        if (series == null) {
            // The caption is the host name, a hyphen and the metric caption, so for a metric whose
            // caption is X, host esx01 gives "esx01-X".
            series = createSeries(name, hostSystemName + '-' + metric.getCaption(), metric.getUnits());
            container.put(name, series);
        }
        return series;
    }
    
    @Override
    public String getSql() {
        return "select s.vmware_object_id, vo.display_name, watts.watts, s.sample_time from vmware_perf_sample s "
                + " inner join vmware_perf_watts watts on s.sample_id = watts.sample_id "
                + " inner join vmware_object vo on s.vmware_object_id = vo.vmware_object_id " 
                + " where vo.entity_id = ? and s.sample_time >= ? and s.sample_time " +  " < ? order by s.sample_time";
    }

}
