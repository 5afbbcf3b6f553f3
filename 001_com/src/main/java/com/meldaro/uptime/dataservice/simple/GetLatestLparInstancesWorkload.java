/*
 * Produces one row per LPAR workload in the latest data sample, which
 * GetLatestVmwareInstancesWorkload.getResultSet fetches. Each row carries the instance name, the
 * CPU usage as text, memory scaled by convertToKiloBytes and the I/O rates. It also gets uptime_id
 * when the instance name maps to a host.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.UptimeHostIdByLparInstanceNameLoader;
import com.meldaro.uptime.erdc.lpar.LparWorkload;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.erdc.vmware.EsxWorkload;

import java.util.List;

public class GetLatestLparInstancesWorkload extends GetLatestVmwareInstancesWorkload {

    @Override
    protected BasicDataServiceResultSet createResultSet(DataSample sample) {
        List<LparWorkload> workloads = sample.getLparWorkloads();
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        for ( LparWorkload workload : workloads ) {
            resultSet.makeNewRow();
            String instanceName = workload.getInstanceName();
            // getUptimeHostId builds a new loader for each instance name; a null id means no host
            // matched, and uptime_id is left unset below.
            Long hostId = getUptimeHostId(instanceName);
            resultSet.setValue("display_name", instanceName);
            resultSet.setValue("cpu_usage", getCpuString(workload.getCpuUsage()));
            // Memory is divided by 1024 with integer division: 1500 gives 1, and null stays null.
            resultSet.setValue("memory", convertToKiloBytes(workload.getUsedMemory()));
            resultSet.setValue("disk_io_rate", workload.getDiskIORate());
            resultSet.setValue("network_io_rate", workload.getNetworkIORate());
            if (hostId != null) {
                resultSet.setValue("uptime_id", hostId);
            }
        }
        return resultSet;
    }

    /**
     * A null CPU usage becomes an empty string instead of null; otherwise Double.toString is used,
     * so 12.5 gives "12.5".
     */
    private String getCpuString(Double cpuUsage) {
        String cpuUsageString = "";
        if (cpuUsage != null) {
            cpuUsageString = cpuUsage.toString();
        }
        return cpuUsageString;
    }

    @Override
    protected Long getUptimeHostId(String instanceName) {
        UptimeHostIdByLparInstanceNameLoader loader = new UptimeHostIdByLparInstanceNameLoader();
        loader.setLparInstanceName(instanceName);
        return loader.execute();

    }

    @Override
    public String getName() {
        return "GET_LATEST_LPAR_INSTANCES_WORKLOAD";
    }

    @Override
    protected List<EsxWorkload> getWorkLoadList(DataSample sample) {
        return null;
    }
}
