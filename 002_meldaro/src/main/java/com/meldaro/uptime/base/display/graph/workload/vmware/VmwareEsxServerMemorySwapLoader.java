/*
 * Graphs ESX host swap usage and swap rate per host display name. The query sums swap_rate_in and
 * swap_rate_out into one swap_rate column, and addMetricsValues stores both values after
 * convertToMegabyte.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.base.display.graph.workload.PerformanceMetricsSeriesContainer;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerMemorySwapMetricsEnum;

import java.sql.ResultSet;
import java.sql.SQLException;

public class VmwareEsxServerMemorySwapLoader extends PerformanceCustomGraphingLoader {

    @Override
    protected void addMetricsValues(ResultSet rs, PerformanceMetricsSeriesContainer container, String formattedDate, String seriesIdentifier) throws SQLException {
        container.add(seriesIdentifier, VmwareEsxServerMemorySwapMetricsEnum.Swapped, formattedDate, convertToMegabyte(rs.getLong("swap_used")));
        container.add(seriesIdentifier, VmwareEsxServerMemorySwapMetricsEnum.SwapRate, formattedDate, convertToMegabyte(rs.getLong("swap_rate")));
    }

    @Override
    protected String getSeriesIdentifierName(ResultSet rs) throws SQLException {
        // Labels by display name alone, so all rows of one host share a label.
        return rs.getString("display_name");
    }

    @Override
    public String getSql() {
        // In SQL the sum is NULL if either rate is NULL, and getLong then reads it as 0. The
        // placeholders are entity id, inclusive start and exclusive end.
        return "select vo.display_name, (mem_adv.swap_rate_in + mem_adv.swap_rate_out) swap_rate, mem_adv.swap_used, s.sample_time from vmware_perf_sample s "
                + " inner join vmware_perf_mem_advanced mem_adv on s.sample_id = mem_adv.sample_id "
                + " inner join vmware_object vo on s.vmware_object_id = vo.vmware_object_id "
                + " where vo.entity_id = ? and s.sample_time >= ? and s.sample_time " +  " < ? order by s.sample_time";
    }
}
