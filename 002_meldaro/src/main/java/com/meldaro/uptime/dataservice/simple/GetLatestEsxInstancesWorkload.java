/*
 * Lists each ESX virtual machine workload from a host's latest data sample, one row per workload.
 * The base class loads the sample and calls createResultSet, which scales memory through
 * getWorkLoadList and then resolves each workload's uuid to a monitored host to replace the
 * display name and add its id.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostByUuidSlimLoader;
import com.meldaro.uptime.erdc.esx.EsxWorkload;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.util.ArrayList;
import java.util.List;

public class GetLatestEsxInstancesWorkload extends GetLatestVmwareInstancesWorkload{

    @Override
    public String getName() {
        return "GET_LATEST_ESX_INSTANCES_WORKLOAD";
    }

    /**
     * Multiplies each non-null used memory by 1024 on the workload object itself, so the sample's
     * workloads change in place; createResultSet then divides by 1024 through convertToKiloBytes,
     * so a stored 2048 becomes 2097152 and is reported back as 2048.
     */
    protected List<EsxWorkload> getWorkLoadList(DataSample sample) {
        List<EsxWorkload> esxWorkloads = new ArrayList<>();
        for (EsxWorkload workload : sample.getEsxWorkloads()) {
            Long usedMemory = workload.getUsedMemory();
            if (usedMemory != null) {
                workload.setUsedMemory(usedMemory * 1024);
            }
            esxWorkloads.add(workload);
        }
        return esxWorkloads;
    }

    @Override
    protected BasicDataServiceResultSet createResultSet(DataSample sample) {
        List<EsxWorkload> workloads = getWorkLoadList(sample);
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        for (EsxWorkload workload : workloads) {
            resultSet.makeNewRow();
            UptimeHost host = getUptimeHostId(workload.getUuid());
            resultSet.setValue("display_name", workload.getInstanceName());
            resultSet.setValue("cpu_usage", workload.getCpuUsage());
            resultSet.setValue("memory", convertToKiloBytes(workload.getUsedMemory()));
            resultSet.setValue("disk_io_rate", workload.getDiskIORate());
            resultSet.setValue("network_io_rate", workload.getNetworkIORate());
            // When a host matches the uuid, its display name overwrites the workload's instance
            // name set above.
            if(host != null){
                resultSet.setValue("display_name", host.getDisplayName());
                resultSet.setValue("uptime_id", host.getHostId());
            }
        }
        return resultSet;
    }

    private UptimeHost getUptimeHostId(final String uuid) {
        UptimeHostByUuidSlimLoader loader = new UptimeHostByUuidSlimLoader(UptimeHostByUuidSlimLoader.UuidType.VirtualMachine);
        loader.setUuid(uuid);
        return loader.execute(session);
    }
}
