/*
 * Lists LPAR workloads from the latest data sample of the host given by the id parameter, one row
 * per workload, linking each to a monitored host where one is known. createResultSet looks up the
 * host's current configuration id and uses it to fetch a map from LPAR instance name to host id.
 * It then fills the rows, adding uptime_id only for names found in that map. Both lookups use the
 * session opened by the base class.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.UptimeHostIdByHmcConfigurationIdLoader;
import com.meldaro.uptime.base.entity.configuration.CurrentConfiguration;
import com.meldaro.uptime.base.entity.configuration.CurrentConfigurationByHostIdLoader;
import com.meldaro.uptime.erdc.lpar.LparWorkload;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.util.List;
import java.util.Map;

public class GetLatestLparInstancesWorkload  extends GetLatestVmwareInstancesWorkload {

    @Override
    protected BasicDataServiceResultSet createResultSet(DataSample sample) {
        List<LparWorkload> workloads = sample.getLparWorkloads();
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        Long hostId = parameters.getLong("id");
        Long hmcConfigurationId = getHmcConfigurationId(hostId);
        Map<String, Long> workloadHostIds = getLparHostId(hmcConfigurationId);
        for (LparWorkload workload : workloads) {
            resultSet.makeNewRow();
            String instanceName = workload.getInstanceName();
            resultSet.setValue("display_name", instanceName);
            resultSet.setValue("cpu_usage", getCpuString(workload.getCpuUsage()));
            resultSet.setValue("memory", convertToKiloBytes(workload.getUsedMemory()));
            resultSet.setValue("disk_io_rate", workload.getDiskIORate());
            resultSet.setValue("network_io_rate", workload.getNetworkIORate());
            // Matching is by exact instance name, so a workload whose name is absent from the map
            // gets no uptime_id.
            Long workloadHostId = workloadHostIds.get(instanceName);
            if (workloadHostId != null) {
                resultSet.setValue("uptime_id", workloadHostId);
            }
        }
        return resultSet;
    }

    /**
     * Returns the id of the host's current configuration; that configuration id, not the host id,
     * keys the LPAR host lookup.
     */
    private Long getHmcConfigurationId(final Long hostId) {
        CurrentConfigurationByHostIdLoader loader = new CurrentConfigurationByHostIdLoader();
        loader.setConnectorFromSession(session);
        loader.setHostId(hostId);
        CurrentConfiguration configuration = loader.execute();
        return configuration.getConfigurationId();
    }

    /**
     * A null CPU usage becomes an empty string; otherwise Double.toString is used, so 12.5 gives
     * "12.5".
     */
    private String getCpuString(final Double cpuUsage) {
        String cpuUsageString = "";
        if (cpuUsage != null) {
            cpuUsageString = cpuUsage.toString();
        }
        return cpuUsageString;
    }

    private Map<String, Long> getLparHostId(final Long hmcHostId) {
        UptimeHostIdByHmcConfigurationIdLoader loader = new UptimeHostIdByHmcConfigurationIdLoader();
        loader.setConnectorFromSession(session);
        loader.setHmcHostId(hmcHostId);
        return loader.execute();
    }

    @Override
    public String getName() {
        return "GET_LATEST_LPAR_INSTANCES_WORKLOAD";
    }
}
