/*
 * Loads process-workload series for one host over a time window. Each series is keyed by process
 * name, user id or group id, depending on which object type step1Input names. For every row,
 * addMetricsValues adds CPU and two memory values. The memory values pass through
 * Kilobyte.toMegabyteAsLong. The linux flag decides whether they are stored under the Linux or the
 * Windows process-workload enum. setLinux must be set before loading.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.base.display.graph.workload.PerformanceMetricsSeriesContainer;
import com.meldaro.uptime.base.util.Kilobyte;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareLinuxProcessWorkloadMetricsEnum;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareLinuxProcessWorkloadObjectTypeEnum;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareWindowsProcessWorkloadMetricsEnum;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareWindowsProcessWorkloadObjectTypeEnum;

import java.sql.ResultSet;
import java.sql.SQLException;

public class VmwareAgentProcessWorkloadLoader extends PerformanceCustomGraphingLoader {

    /**
     * Defaults to false, so the Windows branch runs unless setLinux(true) is called.
     */
    private boolean linux;

    @Override
    protected void addMetricsValues(ResultSet rs, PerformanceMetricsSeriesContainer container, String formattedDate, String seriesIdentifier) throws SQLException {
        if (linux) {
            container.add(seriesIdentifier, VmwareLinuxProcessWorkloadMetricsEnum.Cpu, formattedDate, rs.getLong("cpu_usage"));
            // The Linux constants are TotalMemorySize for mem_used and RssMemorySize for rss. Only
            // the enum differs from the Windows branch; the columns are the same.
            container.add(seriesIdentifier, VmwareLinuxProcessWorkloadMetricsEnum.TotalMemorySize, formattedDate, Kilobyte.toMegabyteAsLong(rs.getLong("mem_used")));
            container.add(seriesIdentifier, VmwareLinuxProcessWorkloadMetricsEnum.RssMemorySize, formattedDate, Kilobyte.toMegabyteAsLong(rs.getLong("rss")));
        } else {
            container.add(seriesIdentifier, VmwareWindowsProcessWorkloadMetricsEnum.Cpu, formattedDate, rs.getLong("cpu_usage"));
            // On Windows, mem_used holds the virtual bytes and rss the working set.
            container.add(seriesIdentifier, VmwareWindowsProcessWorkloadMetricsEnum.VirtualBytes, formattedDate, Kilobyte.toMegabyteAsLong(rs.getLong("mem_used")));
            container.add(seriesIdentifier, VmwareWindowsProcessWorkloadMetricsEnum.WorkingSet, formattedDate, Kilobyte.toMegabyteAsLong(rs.getLong("rss")));
        }
    }

    @Override
    protected String getSeriesIdentifierName(ResultSet rs) throws SQLException {
        return getId(rs);
    }

    /**
     * The checks run in a fixed order: processes, then users, then groups or domains. If
     * step1Input matches none of them, every row gets the empty string and so the same identifier.
     */
    private String getId(ResultSet rs) throws SQLException {
        if (isProcessesSelected()) {
            // The query always selects proc_name, ps_uid and gid, so any of them can be read from
            // the same row.
            return rs.getString("proc_name");
        } else if (isUsersSelected()) {
            return rs.getString("ps_uid");
        } else if (isGroupsOrDomainsSelected()) {
            return rs.getString("gid");
        } else {
            return "";
        }
    }

    private boolean isProcessesSelected() {
        // Accepts the Linux or the Windows constant name, so the match works whatever the linux
        // flag holds. A null step1Input makes equals throw NullPointerException.
        return step1Input.equals(VmwareLinuxProcessWorkloadObjectTypeEnum.Processes.toString()) || step1Input.equals(VmwareWindowsProcessWorkloadObjectTypeEnum.Processes.toString());
    }

    private boolean isUsersSelected() {
        return step1Input.equals(VmwareLinuxProcessWorkloadObjectTypeEnum.Users.toString()) || step1Input.equals(VmwareWindowsProcessWorkloadObjectTypeEnum.Users.toString());
    }

    private boolean isGroupsOrDomainsSelected() {
        // Linux UserGroups and Windows UserDomains are treated alike, and both key the series by
        // the gid column.
        return step1Input.equals(VmwareLinuxProcessWorkloadObjectTypeEnum.UserGroups.toString()) || step1Input.equals(VmwareWindowsProcessWorkloadObjectTypeEnum.UserDomains.toString());
    }

    @Override
    public String getSql() {
        // Parameters: host id, inclusive start, exclusive end. Ordering by sample_time keeps each
        // series' points in time order.
        return "select psinfo.proc_name, psinfo.ps_uid, psinfo.gid, psinfo.cpu_usage, psinfo.mem_used, psinfo.rss, s.sample_time " +
            " from performance_psinfo psinfo " +
            " inner join performance_sample s on s.id = psinfo.sample_id " +
            " where s.uptimehost_id = ? and s.sample_time >= ? and s.sample_time < ? order by s.sample_time";
    }

    /**
     * Picks which enum's constants addMetricsValues uses, so it must be set before the result set
     * is processed.
     */
    public void setLinux(boolean linux) {
        this.linux = linux;
    }

}
