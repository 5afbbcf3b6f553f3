/*
 * Loads the CPU configuration entries recorded for one host by running a
 * ConfigurationDataItemByHostIdLoader over the CPU configuration table.
 */
package com.meldaro.uptime.base.display.report.cpuent;

import com.meldaro.uptime.base.entity.configuration.CPUConfiguration;
import com.meldaro.uptime.base.entity.configuration.ConfigurationDataItemByHostIdLoader;
import com.meldaro.uptime.base.entity.configuration.EntityConfigurationCpuTable;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class CpuSystemConfigurationByHostLoader extends Loader<List<CPUConfiguration>> {

    private Long hostId;

    public  List<CPUConfiguration> load(Session session) {
        ConfigurationDataItemByHostIdLoader<CPUConfiguration> loader =
            new ConfigurationDataItemByHostIdLoader<CPUConfiguration>(new EntityConfigurationCpuTable());
        loader.setHostId(hostId);
        // Uses the connector from the caller's session, so the query runs within the surrounding
        // load. hostId must be set before loading.
        loader.setConnectorFromSession(session);



        return loader.execute();
    }

    public void setHostId(Long hostId) {
        this.hostId = hostId;
    }
}
