/*
 * Lists the LPAR instances recorded in the configuration of the host given by getId(), one row per
 * instance. For each instance it writes the name, the LPAR hostname and the LPAR id. It then looks
 * up a host by that LPAR hostname and adds host_id and hostname when one is found. An empty
 * instance list gives no rows.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.configuration.ConfigurationDataItemByHostIdLoader;
import com.meldaro.uptime.base.entity.configuration.LparInstance;
import com.meldaro.uptime.base.entity.configuration.LparInstanceMetaData;
import com.meldaro.uptime.base.event.erdc.HostBasicInfo;
import com.meldaro.uptime.base.event.erdc.UptimeHostBasicInfoByLparHostnameLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.List;

public class GetLparInstancesForEntity extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "GET_LPAR_INSTANCES_FOR_ENITITY";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet results = new BasicDataServiceResultSet();
        List<LparInstance> instances = getLparInstances(getId());
        // One loader is reused across the loop; setLparHostname runs before each execute so that
        // the lookup uses the current instance's hostname.
        UptimeHostBasicInfoByLparHostnameLoader hostLoader = new UptimeHostBasicInfoByLparHostnameLoader();
        for (LparInstance instance : instances) {
            String intanceHostname = instance.getHostname();
            results.makeNewRow();
            results.setValue("name", instance.getInstanceName());
            results.setValue("lpar_hostname", intanceHostname);
            results.setValue("lpar_id", instance.getLparId());
            hostLoader.setLparHostname(intanceHostname);
            HostBasicInfo host = hostLoader.execute();
            // Instances without a matching host still get a row, only without the host_id and
            // hostname columns.
            if (host != null) {
                results.setValue("host_id", host.getHostId());
                results.setValue("hostname", host.getHostname());
            }
        }
        return results;
    }

    private List<LparInstance> getLparInstances(Long hostId) {
        ConfigurationDataItemByHostIdLoader<LparInstance> loader = new ConfigurationDataItemByHostIdLoader<LparInstance>(new LparInstanceMetaData());
        loader.setHostId(hostId);
        return loader.execute();
    }
}
