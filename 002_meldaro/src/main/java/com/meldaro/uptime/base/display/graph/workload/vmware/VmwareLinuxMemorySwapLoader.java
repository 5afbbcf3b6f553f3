/*
 * Derives swap used for a host by subtracting each sample's free swap from the host's configured
 * swap size. That size is loaded once per build from the system configuration. The result is a
 * single series in time order.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.workload.BaseWorkloadGraphingLoader;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.base.entity.configuration.SystemConfigurationBasicInfoByHostLoader;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class VmwareLinuxMemorySwapLoader extends BaseWorkloadGraphingLoader {

    @Override
    protected List<Series> buildResult(ResultSet rs)
            throws SQLException {
        List<Series> series = new ArrayList<Series>();
        Series swapUsed = createSeries("usedswapagent", "Swap Used (Agent)", "MB");
        series.add(swapUsed);
        // The swap size is fetched once, before the rows are read, and reused for every sample in
        // the window. For example, a swap size of 2048 with free_swap 512 gives a point of 1536.
        Long swapSize = getSwapSize();


        while (rs.next()) {
            Timestamp timestamp = rs.getTimestamp("sample_time");
            String formattedDate = getDateFrom(timestamp);
            Long swapFree = rs.getLong("free_swap");
            Long swapUsedValue = swapSize - swapFree;
            swapUsed.addDataPoint(formattedDate, swapUsedValue);


        }
        return series;
    }

    private Long getSwapSize() {
     // The inherited entityId serves as the host id here, so it must be set before buildResult
     // runs.
     SystemConfigurationBasicInfoByHostLoader loader = new SystemConfigurationBasicInfoByHostLoader();
     loader.setHostId(entityId);
     SystemConfiguration systemConfiguration = loader.load();
     return systemConfiguration.getSwapSize();
    }

    @Override
    public String getSql() {
        // Only free_swap is read per row; the total swap comes from configuration, not from the
        // sample tables.
        return "select agg.free_swap, s.sample_time from performance_sample s "
               + "inner join performance_aggregate agg on s.id = agg.sample_id  "
               + "where s.uptimehost_id = ? and s.sample_time >= ? and s.sample_time < ? order by s.sample_time";

    }

}
