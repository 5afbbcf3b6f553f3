/*
 * Lists the LPAR instances recorded in the configuration data of the host given by getId(), one
 * row per instance with its name, hostname and LPAR id. For each instance a single reused loader
 * looks up a monitored host by the LPAR hostname and, when one is found, adds that host's id and
 * hostname to the row.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.configuration.ConfigurationDataItemByHostIdLoader;
import com.meldaro.uptime.base.entity.configuration.EntityLparInstanceTable;
import com.meldaro.uptime.base.entity.configuration.LparInstance;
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
        // One loader serves the whole loop; its hostname is reset before each execute.
        UptimeHostBasicInfoByLparHostnameLoader hostLoader = new UptimeHostBasicInfoByLparHostnameLoader();

        for (LparInstance instance : instances) {
            String intanceHostname = instance.getHostname();

            results.makeNewRow();
            results.setValue("name", instance.getInstanceName());
            results.setValue("lpar_hostname", intanceHostname);
            results.setValue("lpar_id", instance.getLparId());

            hostLoader.setLparHostname(intanceHostname);
            HostBasicInfo host = hostLoader.execute();
            // Instances with no matching host keep host_id and hostname unset.
            if (host != null) {
                results.setValue("host_id", host.getHostId());
                results.setValue("hostname", host.getHostname());
            }
        }

        return results;
    }

    /**
     * Reads the host's rows from the entity LPAR instance table through the generic per-host
     * configuration loader.
     */
    private List<LparInstance> getLparInstances(final Long hostId) {
        ConfigurationDataItemByHostIdLoader<LparInstance> loader =
                new ConfigurationDataItemByHostIdLoader<LparInstance>(
                        new EntityLparInstanceTable());
        loader.setHostId(hostId);
        return loader.execute();
    }

}
