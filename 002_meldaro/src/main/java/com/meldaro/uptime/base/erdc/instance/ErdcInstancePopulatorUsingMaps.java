/*
 * Populates a whole collection of ERDC instances in bulk. It loads every host, configuration and
 * current status into id-keyed maps once, then sets each instance's three references by lookup,
 * instead of querying per instance. Only the collection form of populate is overridden: a single
 * instance passed to populate still goes through the inherited per-instance steps. Maintenance
 * profiles are not set on this path.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.base.entity.EntityTable;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.ErdcConfigurationTable;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcStatusRetentionTable;
import com.meldaro.uptime.database.IdToDatabaseObjectMapLoader;

import java.util.Collection;
import java.util.Map;

public class ErdcInstancePopulatorUsingMaps extends ErdcInstancePopulator {
    private Map<Long, UptimeHost> uptimeHostMap;
    private Map<Long, ErdcConfiguration> configurationMap;
    private Map<Long, ErdcCurrentStatus> currentStatusMap;

    @Override
    public void populate(Collection<ErdcInstance> erdcInstances) {
        // The maps are reloaded on every call, so each batch sees the tables as they are at that
        // moment.
        loadAllMaps();
        for (ErdcInstance erdcInstance : erdcInstances) {
            populateErdc(erdcInstance);
        }
    }

    private void populateErdc(ErdcInstance erdcInstance) {
        // Map.get returns null for an id that is not in the map. That null is then set on the
        // instance, replacing whatever value it held before.
        UptimeHost associatedHost = uptimeHostMap.get(erdcInstance.getHostId());
        erdcInstance.setUptimeHost(associatedHost);

        ErdcConfiguration erdcConfiguration = configurationMap.get(erdcInstance.getErdcConfigurationId());
        erdcInstance.setConfiguration(erdcConfiguration);

        ErdcCurrentStatus currentStatus = currentStatusMap.get(erdcInstance.getErdcCurrentStatusId());
        erdcInstance.setCurrentStatus(currentStatus);
    }

    private void loadAllMaps() {
        uptimeHostMap = loadUptimeHostMap();
        configurationMap = loadErdcConfigurationMap();
        currentStatusMap = loadCurrentStatusMap();
    }

    private Map<Long, ErdcCurrentStatus> loadCurrentStatusMap() {
        IdToDatabaseObjectMapLoader<ErdcCurrentStatus> mapLoader =
                new IdToDatabaseObjectMapLoader<ErdcCurrentStatus>(new ErdcStatusRetentionTable());

        return mapLoader.load(session);
    }

    private Map<Long, ErdcConfiguration> loadErdcConfigurationMap() {
        IdToDatabaseObjectMapLoader<ErdcConfiguration> mapLoader =
                new IdToDatabaseObjectMapLoader<ErdcConfiguration>(new ErdcConfigurationTable());

        return mapLoader.load(session);
    }

    private Map<Long, UptimeHost> loadUptimeHostMap() {
        IdToDatabaseObjectMapLoader<UptimeHost> mapLoader
                = new IdToDatabaseObjectMapLoader<UptimeHost>(new EntityTable());

        return mapLoader.load(session);
    }
}
