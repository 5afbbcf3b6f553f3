/*
 * Narrows the performance-data filter to physical systems: VMware objects, ESX subtypes, hosts
 * without a current configuration and VMware instances are rejected before the parent check runs.
 * Current configurations are loaded once, when the filter is built, and indexed by entity id.
 */
package com.meldaro.uptime.base.display.report.hostfilter;

import com.google.common.collect.Maps;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.configuration.CurrentConfigurationLoader;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;

import java.util.List;
import java.util.Map;

public class PhysicalSystemWithPerfDataFilter extends SystemWithPerfDataHostFilter {

    /**
     * This field initializer runs during construction, after the superclass constructor, so the
     * map reflects configurations as they were when the filter was created.
     */
    private final Map<Long, SystemConfiguration> entityConfigurationByEntityId = getEntityConfigurationMap();

    private Map<Long, SystemConfiguration> getEntityConfigurationMap() {
        CurrentConfigurationLoader loader = new CurrentConfigurationLoader();
        List<SystemConfiguration> configurations =  loader.execute();
        // Guava uniqueIndex throws if two configurations map to the same entity id, so each id
        // must appear at most once.
        return Maps.uniqueIndex(configurations, SystemConfiguration.ConvertToEntityId);
    }

    @Override
    public boolean accept(UptimeHost host) {
        if(EntityTypes.SystemType.VmwareObject.equals(host.getSystemType())) {
            return false;
        }
        if(EntitySubTypes.SubType.VmwareEsx.equals(host.getSubType())) {
            return false;
        }

        SystemConfiguration systemConfiguration = entityConfigurationByEntityId.get(host.getHostId());
        if (systemConfiguration == null) {
            return false;
        }
        if (systemConfiguration.isVmwareInstance()) {
            return false;
        }
        return super.accept(host);
    }

}
