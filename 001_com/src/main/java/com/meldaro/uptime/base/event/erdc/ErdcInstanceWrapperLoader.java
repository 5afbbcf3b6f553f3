/*
 * Assembles an ErdcInstanceWrapper for the instance id given to setInstanceId, using several
 * loaders on one session. The basic instance row is read first and supplies the entity, status and
 * configuration ids for the later reads. Host info with its maintenances, current status, instance
 * maintenances, configuration and time period are loaded after that. load returns null when no
 * basic row is found. The configuration must be loaded before the time period because the period
 * id comes from it.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatusMetaData;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenance;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;
import com.meldaro.uptime.sla.time.CombinedTimePeriodLoader;

import java.util.Set;

public class ErdcInstanceWrapperLoader extends Loader<ErdcInstanceWrapper> {

    /**
     * Must be set before load; it drives the basic-info and maintenance queries and becomes the
     * wrapper's id.
     */
    protected Long instanceId;

    /**
     * Shared by all loader objects, since it is static.
     */
    private static ErdcCurrentStatusMetaData erdcCurrentStatusMetaData = new ErdcCurrentStatusMetaData();

    @Override
    public ErdcInstanceWrapper load(Session session) {
        ErdcInstanceBasicInfo info = loadErdcInstanceInfo(session);
        if (info == null) {
            return null;
        }

        ErdcInstanceWrapper instanceWrapper = new ErdcInstanceWrapper();

        // The id comes from the field set by setInstanceId, not from the loaded row.
        instanceWrapper.setId(instanceId);
        instanceWrapper.setName(info.getName());
        instanceWrapper.setMonitored(info.isMonitored());
        instanceWrapper.setHostCheck(info.isHostCheck());
        // The instance's entity id is used as the host id; a null result leaves the wrapper's
        // empty host info in place.
        instanceWrapper.setHostBasicInfo(loadHostBasicInfo(session, info.getEntityId()));
        instanceWrapper.setCurrentStatus(loadCurrentStatus(info.getCurrentStatusId(), session));
        instanceWrapper.setMaintenances(loadMaintenances(session));

        ErdcConfiguration configuration = loadErdcConfiguration(info.getConfigurationId(), session);
        // A null configuration would fail here, because setConfiguration dereferences it.
        instanceWrapper.setConfiguration(configuration);
        instanceWrapper.setTimePeriod(loadTimePeriod(session, configuration));
        return instanceWrapper;
    }

    private CombinedTimePeriod loadTimePeriod(Session session, ErdcConfiguration configuration) {
        CombinedTimePeriodLoader loader = new CombinedTimePeriodLoader();
        // The period id is taken from the configuration, which is why the configuration is loaded
        // first.
        loader.setId(configuration.getTimePeriodId());
        return loader.load(session);

    }

    private HostBasicInfo loadHostBasicInfo(Session session, Long hostId) {
        UptimeHostBasicInfoLoader loader = new UptimeHostBasicInfoLoader();
        loader.setId(hostId);
        loader.setConnectorFromSession(session);
        HostBasicInfo result = loader.execute();
        // Host maintenances are fetched only when the host row was found, for the same host id.
        if (result != null) {
            MaintenancesByHostLoader maintenancesByHostLoader = new MaintenancesByHostLoader();
            maintenancesByHostLoader.setHostId(hostId);
            result.setHostMaintenances(maintenancesByHostLoader.load(session));
        }
        return result;
    }

    private ErdcInstanceBasicInfo loadErdcInstanceInfo(Session session) {
        ErdcInstanceBasicInfoLoader loader = new ErdcInstanceBasicInfoLoader();
        loader.setInstanceId(instanceId);
        loader.setConnectorFromSession(session);
        return loader.execute();
    }

    private ErdcCurrentStatus loadCurrentStatus(Long id, Session session) {
        InstanceLoader<ErdcCurrentStatus> loader = new InstanceLoader<ErdcCurrentStatus>(erdcCurrentStatusMetaData);
        loader.setConnectorFromSession(session);
        loader.setId(id);
        return loader.execute();
    }

    private Set<ScheduledMaintenance> loadMaintenances(Session session) {
        MaintenancesByInstanceLoader loader = new MaintenancesByInstanceLoader();
        loader.setInstanceId(instanceId);
        return loader.load(session);
    }

    private ErdcConfiguration loadErdcConfiguration(Long configurationId, Session session) {
        ErdcConfigurationLoader configLoader = new ErdcConfigurationLoader();
        // Alert profiles are left unloaded here; ErdcInstanceWrapper.loadAlertProfiles can fill
        // them later.
        configLoader.setPopulateAlertProfiles(false);
        configLoader.setConfigurationId(configurationId);
        ErdcConfiguration config = configLoader.load(session);
        return config;
    }

    public void setInstanceId(Long instanceId) {
        this.instanceId = instanceId;
    }
}
