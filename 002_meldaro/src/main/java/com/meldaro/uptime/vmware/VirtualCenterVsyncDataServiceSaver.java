/*
 * Applies submitted vSync settings to a stored virtual center. populate keeps the Parameters, and
 * save must come after it because every step reads them. save loads the VirtualCenter named by
 * "id", copies the settings onto it in memory, then persists it through the same helper. The
 * settings are sync-delete propagation, discovered host and VM groups, alert and action profiles
 * for new hosts and VMs, and the basic and advanced host polling intervals. When an "apply to
 * existing host" flag is true, the matching interval is also pushed to every HostSystem under the
 * center. That push uses the session that save stores in a field.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdcloader.ErdcBaseByNameLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.saver.DataServiceSaver;

import java.util.Collection;
import java.util.HashSet;

public class VirtualCenterVsyncDataServiceSaver extends DataServiceSaver {

    private Parameters parameters;
    private Session session;

    @Override
    public void populate(Parameters parameters) {
        this.parameters = parameters;
    }

    @Override
    public void save(Session session) {
        // The helpers getErdcBaseByName and applyUpdate read this field rather than taking the
        // session as an argument, so it has to be set before updateSettings runs.
        this.session = session;

        VirtualCenterInfoUpdateHelper helper = new VirtualCenterInfoUpdateHelper();
        Long virtualCenterId = parameters.getLong("id");
        VirtualCenter virtualCenter = helper.getVirtualCenter(virtualCenterId);
        // All settings are changed on the loaded object first; nothing reaches the database
        // through the helper until saveVirtualCenter on the next line.
        updateSettings(virtualCenter);
        helper.saveVirtualCenter(virtualCenter,session);
    }

    private void updateSettings(VirtualCenter vc) {
        VirtualCenterSettings settings = vc.getSettings();
        settings.setSyncDeletesPropagate(parameters.getBoolean("sync_delete_propagate"));
        updateDisoveredGroups(settings);
        updateAlertActionSettingsForHosts(settings);
        updateAlertActionSettingsForVms(settings);
        updatePpgPollingSettings(settings, vc);
    }

    /**
     * Each interval is stored on the settings before it is pushed to existing hosts, basic before
     * advanced. Any host updates therefore run before the virtual center itself is saved.
     */
    private void updatePpgPollingSettings(VirtualCenterSettings settings, VirtualCenter vc) {
        settings.setBasicHostPerformancePollingInterval(parameters.getInteger("basic_ppg_polling"));
        updateExistingBasicPpgPolling(vc);
        settings.setAdvancedHostPerformancePollingInterval(parameters.getInteger("advanced_ppg_polling"));
        updateExistingAdvancedPpgPolling(vc);
    }


    private void updateExistingBasicPpgPolling(VirtualCenter vc) {
        boolean shouldApply = parameters.getBoolean("apply_basic_ppg_to_existing_host");
        if (shouldApply) {
            ErdcBase erdcBase = getErdcBaseByName("VmwareHostSystemBasicPerformanceErdc");
            // The same "basic_ppg_polling" value is read again and taken as minutes, so 5 becomes
            // a five-minute interval for the basic performance ERDC.
            TimeInterval basicInterval = getInterval("basic_ppg_polling");
            applyUpdate(basicInterval, vc, erdcBase);
        }
    }

    private void updateExistingAdvancedPpgPolling(VirtualCenter vc) {
        boolean shouldApply = parameters.getBoolean("apply_advanced_ppg_to_existing_host");
        if (shouldApply) {
            ErdcBase erdcBase = getErdcBaseByName("VmwareHostSystemAdvancedErdc");
            TimeInterval advancedInterval = getInterval("advanced_ppg_polling");
            applyUpdate(advancedInterval, vc, erdcBase);
        }
    }

    private TimeInterval getInterval(String pollingInterval) {
        Integer mins = parameters.getInteger(pollingInterval);
        return TimeInterval.minutes(mins);
    }

    /**
     * Every HostSystem descendant of the center gets the same interval for one ERDC base. The ERDC
     * base is found by name first, and its id is what the updater is keyed on.
     */
    private void applyUpdate(TimeInterval timeInterval, VirtualCenter vc, ErdcBase erdcBase) {
        Collection<Long> entityIds = getEntityIdsOfHosts(vc);
        EsxHostPollIntervalUpdater updater = new EsxHostPollIntervalUpdater();
        updater.setEntityIds(entityIds);
        updater.setErdcBaseId(erdcBase.getErdcBaseId());
        updater.setCheckInterval(timeInterval);
        updater.execute(session);
    }

    /**
     * A new loader is built for each lookup, and it runs in the session stored by save.
     */
    private ErdcBase getErdcBaseByName(String name) {
        ErdcBaseByNameLoader loader = new ErdcBaseByNameLoader();
        loader.setName(name);
        return loader.load(session);
    }

    /**
     * The ids are collected in a HashSet, so an entity reached more than once is passed to the
     * updater only once.
     */
    private Collection<Long> getEntityIdsOfHosts(VirtualCenter vc) {
        Collection<HostSystem> hostsToApply = vc.getDescendantsOfType(HostSystem.class);
        Collection<Long> entityIds = new HashSet<>();
        for (HostSystem hostSystem : hostsToApply) {
            entityIds.add(hostSystem.getEntityId());
        }
        return entityIds;
    }

    private void updateDisoveredGroups(VirtualCenterSettings settings) {
        settings.setDiscoveredHostsGroupId(parameters.getLong("discovered_host"));
        settings.setDiscoveredVMGroupId(parameters.getLong("discovered_vm"));
    }

    private void updateAlertActionSettingsForVms(VirtualCenterSettings settings) {
        settings.setAlertProfileIdForNewVms(parameters.getString("discovery_vm_alert_profiles"));
        settings.setActionProfileIdForNewVms(parameters.getString("discovery_vm_action_profiles"));
    }

    private void updateAlertActionSettingsForHosts(VirtualCenterSettings settings) {
        settings.setAlertProfileIdForNewHosts(parameters.getString("discovery_host_alert_profiles"));
        settings.setActionProfileIdForNewHosts(parameters.getString("discovery_host_action_profiles"));
    }

    @Override
    public String getName() {
        return "VIRTUAL_CENTER_VSYNC_DATA_SERVICE_SAVER";
    }
}
