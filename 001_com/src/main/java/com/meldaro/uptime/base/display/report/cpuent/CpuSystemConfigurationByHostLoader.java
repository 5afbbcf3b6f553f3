/*
 * Loads the CPU configuration items of one host. It hands CPU metadata and the host id to the
 * generic by-host configuration loader and runs that loader on the current session's connector.
 */
package com.meldaro.uptime.base.display.report.cpuent;

import com.meldaro.uptime.base.entity.configuration.CPUConfiguration;
import com.meldaro.uptime.base.entity.configuration.CPUConfigurationMetaData;
import com.meldaro.uptime.base.entity.configuration.ConfigurationDataItemByHostIdLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class CpuSystemConfigurationByHostLoader extends Loader<List<CPUConfiguration>>
{

    /**
     * Must be set before load; it is passed straight to the inner loader.
     */
    private Long hostId;

    @Override
    public List<CPUConfiguration> load(Session session)
    {
        ConfigurationDataItemByHostIdLoader<CPUConfiguration> loader =
                new ConfigurationDataItemByHostIdLoader<CPUConfiguration>(new CPUConfigurationMetaData());

        loader.setHostId(hostId);

        // The inner loader reuses the outer session's connection, so both run in the same session.
        loader.setConnectorFromSession(session);

        return loader.execute();
    }

    public void setHostId(Long hostId)
    {
        this.hostId = hostId;
    }

}
