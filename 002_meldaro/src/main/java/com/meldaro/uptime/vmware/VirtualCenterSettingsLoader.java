/*
 * Loads a virtual center's settings by its vmware object id. When a row is found, it then loads
 * the agent/WMI and action/alert settings with the same id and attaches them to the result.
 * setVirtualCenterId must be called before load, because all three lookups bind that one value.
 * When no settings row matches, load returns null and the nested loads are skipped.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

public class VirtualCenterSettingsLoader extends Loader<VirtualCenterSettings> {

    /**
     * Bound into every query this loader runs; if it was never set, null is bound.
     */
    private Long virtualCenterId;

    @Override
    public VirtualCenterSettings load(Session session) {
        // The anonymous subclass replaces the where clause, so the id passed to setId is compared
        // against vmware_object_id.
        InstanceLoader<VirtualCenterSettings> loader = new InstanceLoader<VirtualCenterSettings>(new VirtualCenterSettingsTable()) {
            @Override
            protected String getWhereClause() {
                return "WHERE vmware_object_id = ?";
            }
        };

        // The main loader takes its connector from the session before execute, while the nested
        // loaders pass the session straight to execute.
        loader.setConnectorFromSession(session);
        loader.setId(virtualCenterId);
        VirtualCenterSettings virtualCenterSettings = loader.execute();

        // Skipping the nested loads for a missing row avoids calling setters on null.
        if (exists(virtualCenterSettings)) {
            populate(virtualCenterSettings, session);
        }

        return virtualCenterSettings;
    }

    private boolean exists(VirtualCenterSettings virtualCenterSettings) {
        return virtualCenterSettings != null;
    }

    private void populate(VirtualCenterSettings virtualCenterSettings, Session session) {
        populateAgentWmiSettings(virtualCenterSettings, session);
        populateActionAlertSettings(virtualCenterSettings, session);
    }

    private void populateActionAlertSettings(VirtualCenterSettings virtualCenterSettings, Session session) {
        InstanceLoader<VirtualCenterActionAlertSettings> loader = new InstanceLoader<VirtualCenterActionAlertSettings>(new VirtualCenterActionAlertSettingsTable());
        loader.setId(virtualCenterId);
        VirtualCenterActionAlertSettings actionAlertSettings = loader.execute(session);
        // Replaces the nested object created by the VirtualCenterSettings constructor with the one
        // just loaded.
        virtualCenterSettings.setActionAlertSettings(actionAlertSettings);
    }

    private void populateAgentWmiSettings(VirtualCenterSettings virtualCenterSettings, Session session) {
        InstanceLoader<VirtualCenterAgentWmiSettings> loader = new InstanceLoader<VirtualCenterAgentWmiSettings>(new VirtualCenterAgentWmiSettingsTable());
        loader.setId(virtualCenterId);
        VirtualCenterAgentWmiSettings settings = loader.execute(session);
        virtualCenterSettings.setAgentWmiSettings(settings);
    }

    public void setVirtualCenterId(Long virtualCenterId) {
        this.virtualCenterId = virtualCenterId;
    }
}
