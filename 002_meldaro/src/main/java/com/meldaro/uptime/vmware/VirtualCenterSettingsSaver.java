/*
 * Persists a virtual center's settings and both nested settings objects: the main settings first,
 * then agent/WMI, then action/alert. Before the main save, a null id marks the record as new, and
 * that flag decides how the nested objects are written. New records have their nested objects
 * stamped with vmwareObjectId and inserted. Existing ones go through the general instance save.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.database.InsertOnlySaver;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;

public class VirtualCenterSettingsSaver extends Saver {

    private final VirtualCenterSettings virtualCenterSettings;
    /**
     * Set only in saveVirtualCenter and read by both nested saves, so save must keep the main save
     * first.
     */
    private boolean isNew;

    public VirtualCenterSettingsSaver(VirtualCenterSettings virtualCenterSettings) {
        this.virtualCenterSettings = virtualCenterSettings;
    }

    @Override
    public void save(Session session) {
        saveVirtualCenter(session);
        saveAgentWmiSettings(session);
        saveAlertActionSettings(session);
    }

    private void saveAlertActionSettings(Session session) {
        VirtualCenterActionAlertSettings actionAlertSettings = virtualCenterSettings.getActionAlertSettings();
        if (isNew) {
            InsertOnlySaver<VirtualCenterActionAlertSettings> saver = new InsertOnlySaver<VirtualCenterActionAlertSettings>(new VirtualCenterActionAlertSettingsTable());
            // Links the nested row to the virtual center through vmwareObjectId, the same value
            // the loader queries nested rows by.
            actionAlertSettings.setVirtualCenterId(virtualCenterSettings.getVmwareObjectId());
            saver.save(actionAlertSettings, session);
        } else {
            InstanceSaverCollection.save(actionAlertSettings, session);
        }
    }

    private void saveVirtualCenter(Session session) {
        // Computed before the save call, so the flag reflects the id the caller supplied, whatever
        // the save does afterwards.
        isNew = isNewVirtualCenter(virtualCenterSettings);
        InstanceSaverCollection.save(virtualCenterSettings, session);
    }

    private void saveAgentWmiSettings(Session session) {
        VirtualCenterAgentWmiSettings agentWmiSettings = virtualCenterSettings.getAgentWmiSettings();

        if (isNew) {
            InsertOnlySaver<VirtualCenterAgentWmiSettings> saver = new InsertOnlySaver<VirtualCenterAgentWmiSettings>(new VirtualCenterAgentWmiSettingsTable());
            agentWmiSettings.setVirtualCenterId(virtualCenterSettings.getVmwareObjectId());
            saver.save(agentWmiSettings, session);
        } else {
            InstanceSaverCollection.save(agentWmiSettings, session);
        }
    }


    private boolean isNewVirtualCenter(VirtualCenterSettings virtualCenterSettings) {
        // Only a null id counts as new; any non-null id, including 0, takes the update path.
        return virtualCenterSettings.getId() == null;
    }

}
