/*
 * Produces one row per ESX3 workload in the host's latest data sample, which the
 * GetLatestVmwareInstancesWorkload base class fetches. createResultSet calls getWorkLoadList,
 * which scales each workload's used memory by 1024 in place. convertToKiloBytes then divides it
 * back by 1024. Each workload's UUID is mapped to a host through the shared hostIdLoader.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostIdByUuidLoader;
import com.meldaro.uptime.base.entity.UptimeHostSlimLoader;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.erdc.vmware.EsxWorkload;

import java.util.ArrayList;
import java.util.List;

public class GetLatestEsx3InstancesWorkload extends GetLatestVmwareInstancesWorkload {
    
    /**
     * One loader instance is reused for every UUID lookup; getUptimeHostId sets the UUID before
     * each execute, so all calls share its state.
     */
    private UptimeHostIdByUuidLoader hostIdLoader = new UptimeHostIdByUuidLoader();


    @Override
    public String getName() {
        return "GET_LATEST_ESX3_INSTANCES_WORKLOAD";
    }

    @Override
    protected List<EsxWorkload> getWorkLoadList(DataSample sample) {
        List<EsxWorkload> esxWorkloads = new ArrayList<EsxWorkload>();
        for (EsxWorkload workload : sample.getEsx3Workloads()) {
            // The workload objects in the sample are changed in place. Example: a used memory of
            // 2048 becomes 2097152 here, and becomes 2048 again after convertToKiloBytes in
            // createResultSet.
            Long usedMemory = workload.getUsedMemory();
            if (usedMemory != null) { // required as memory is optional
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
        for ( EsxWorkload workload : workloads ) {
            resultSet.makeNewRow();
            Long hostId = getUptimeHostId(workload.getUuid());
            resultSet.setValue("display_name", workload.getInstanceName());
            resultSet.setValue("cpu_usage", workload.getCpuUsage());
            resultSet.setValue("memory", convertToKiloBytes(workload.getUsedMemory()));
            resultSet.setValue("disk_io_rate", workload.getDiskIORate());
            resultSet.setValue("network_io_rate", workload.getNetworkIORate());
            // When the UUID matches a host, that host's display name replaces the instance name
            // written above and its id fills uptime_id. Unmatched rows keep the instance name and
            // have no uptime_id.
            if (hostId != null) {
                resultSet.setValue("display_name", getDisplayNameFromId(hostId));
                resultSet.setValue("uptime_id", hostId);
            }
        }
        return resultSet;
    }
    
    private String getDisplayNameFromId(long id){
        UptimeHostSlimLoader loader = new UptimeHostSlimLoader();
        loader.setId(id);
        UptimeHost host =  loader.load();
        return host.getDisplayName();
    }

    @Override
    protected Long getUptimeHostId(String instanceName) {
        hostIdLoader.setUuid(instanceName);
        return hostIdLoader.execute();
    }
}
