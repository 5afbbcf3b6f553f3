/*
 * Loads per-CPU usage series for one host over a time window. getSeriesIdentifierName returns each
 * row's cpu_id, so the samples are grouped into one series per CPU. addMetricsValues then adds
 * that row's values under metric constants from either the Linux or the Windows multi-CPU enum,
 * chosen by the linux flag. setLinux has to be called before the rows are processed; otherwise the
 * flag stays false and the Windows metrics are used.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.base.display.graph.workload.PerformanceMetricsSeriesContainer;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareLinuxMultiCpuMetricsEnum;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareWindowsMultiCpuMetricsEnum;

import java.sql.ResultSet;
import java.sql.SQLException;

public class VmwareAgentMultiCpuUsageLoader extends PerformanceCustomGraphingLoader {

    /**
     * Defaults to false, which selects the Windows metric set.
     */
    private boolean linux = false;

    @Override
    protected void addMetricsValues(ResultSet rs, PerformanceMetricsSeriesContainer container, String formattedDate, String seriesIdentifier) throws SQLException {
        // The Linux branch adds five metrics, including Wait. The Windows branch adds four and
        // does not report cpu_wio on its own, although the query still counts it in total.
        if (linux) {
            container.add(seriesIdentifier, VmwareLinuxMultiCpuMetricsEnum.Total, formattedDate, rs.getLong("total"));
            container.add(seriesIdentifier, VmwareLinuxMultiCpuMetricsEnum.Usr, formattedDate, rs.getLong("cpu_usr"));
            container.add(seriesIdentifier, VmwareLinuxMultiCpuMetricsEnum.Sys, formattedDate, rs.getLong("cpu_sys"));
            container.add(seriesIdentifier, VmwareLinuxMultiCpuMetricsEnum.Wait, formattedDate, rs.getLong("cpu_wio"));
            container.add(seriesIdentifier, VmwareLinuxMultiCpuMetricsEnum.Interrupts, formattedDate, rs.getLong("intr"));
        } else {
            // These Windows constants map to the same columns: User reads cpu_usr and Privileged
            // reads cpu_sys.
            container.add(seriesIdentifier, VmwareWindowsMultiCpuMetricsEnum.User, formattedDate, rs.getLong("cpu_usr"));
            container.add(seriesIdentifier, VmwareWindowsMultiCpuMetricsEnum.Privileged, formattedDate, rs.getLong("cpu_sys"));
            container.add(seriesIdentifier, VmwareWindowsMultiCpuMetricsEnum.Total, formattedDate, rs.getLong("total"));
            container.add(seriesIdentifier, VmwareWindowsMultiCpuMetricsEnum.Interrupts, formattedDate, rs.getLong("intr"));
        }
    }

    @Override
    protected String getSeriesIdentifierName(ResultSet rs) throws SQLException {
        return rs.getString("cpu_id");
    }

    @Override
    public String getSql() {
        // total is cpu_usr + cpu_sys + cpu_wio. For example, 10 + 4 + 1 gives 15. Rows are ordered
        // by sample_time, so each CPU's points come in time order.
        return "select cpu.cpu_id, (cpu.cpu_usr + cpu.cpu_sys + cpu.cpu_wio) as total, cpu.cpu_usr, cpu.cpu_sys, cpu.cpu_wio, cpu.intr, s.sample_time " +
            " from performance_cpu cpu " +
            " inner join performance_sample s on s.id = cpu.sample_id " +
            " where s.uptimehost_id = ? and s.sample_time >= ? and s.sample_time < ? order by s.sample_time";
    }

    public void setLinux(boolean linux) {
        this.linux = linux;
    }
}
