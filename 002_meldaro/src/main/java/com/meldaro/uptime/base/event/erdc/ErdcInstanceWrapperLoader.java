/*
 * Builds a full ErdcInstanceWrapper for one instance id from several queries on one session. The
 * summary row is read first, and if it is absent load returns null. The entity id,
 * status-retention id and configuration id from that row then drive the host, current-status and
 * configuration lookups, while maintenances are fetched by instance id. The configuration is
 * loaded before the time period because the period's id is read from it. setInstanceId must be
 * called before load.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcStatusRetentionTable;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenance;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;
import com.meldaro.uptime.sla.time.CombinedTimePeriodLoader;

import java.util.Set;

public class ErdcInstanceWrapperLoader extends Loader<ErdcInstanceWrapper> {

    protected Long instanceId;
    /**
     * Table metadata shared by every loader instance for reading current-status rows.
     */
    private static ErdcStatusRetentionTable erdcCurrentStatusMetaData = new ErdcStatusRetentionTable();

    @Override
    public ErdcInstanceWrapper load(Session session) {
        ErdcInstanceBasicInfo info = loadErdcInstanceInfo(session);
        if (info == null) {
            return null;
        }

        ErdcInstanceWrapper instanceWrapper = new ErdcInstanceWrapper();
        // The id comes from the requested instanceId, not from the row.
        instanceWrapper.setId(instanceId);
        instanceWrapper.setName(info.getName());
        instanceWrapper.setMonitored(info.isMonitored());
        instanceWrapper.setHostCheck(info.isHostCheck());
        // The entity id is used as the host id. An unknown host returns null here, and the wrapper
        // ignores that null.
        instanceWrapper.setHostBasicInfo(loadHostBasicInfo(session, info.getEntityId()));
        instanceWrapper.setCurrentStatus(loadCurrentStatus(info.getCurrentStatusId(), session));
        instanceWrapper.setMaintenances(loadMaintenances(session));
        ErdcConfiguration configuration = loadErdcConfiguration(info.getConfigurationId(), session);

        instanceWrapper.setConfiguration(configuration);
        // Reads the loaded configuration directly, so a configuration must have been found.
        instanceWrapper.setTimePeriod(loadTimePeriod(session, configuration));

        return instanceWrapper;
    }

    private CombinedTimePeriod loadTimePeriod(Session session, ErdcConfiguration configuration) {
        CombinedTimePeriodLoader loader = new CombinedTimePeriodLoader();
        loader.setId(configuration.getTimePeriodId());
        return loader.load(session);
    }

    private HostBasicInfo loadHostBasicInfo(Session session, Long hostId) {
        UptimeHostBasicInfoLoader loader = new UptimeHostBasicInfoLoader();
        loader.setId(hostId);
        HostBasicInfo result = loader.execute(session);
        // Host maintenances are fetched only when the host row exists.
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
        // Looks up the status row by the erdc_status_retention_id taken from the summary row.
        InstanceLoader<ErdcCurrentStatus> loader = new InstanceLoader(erdcCurrentStatusMetaData);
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
        // Alert profiles are left out here; the wrapper's loadAlertProfiles loads them by
        // configuration id.
        configLoader.setPopulateAlertProfiles(false);
        configLoader.setConfigurationId(configurationId);
        ErdcConfiguration config = configLoader.load(session);
        return config;
    }

    public void setInstanceId(Long instanceId) {
        this.instanceId = instanceId;
    }
}
