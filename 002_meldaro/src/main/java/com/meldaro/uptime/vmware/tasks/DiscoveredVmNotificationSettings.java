/*
 * Gives the action and alert profile ids for newly discovered VMs. It reads the VM-specific id
 * strings from VirtualCenterSettings on each call and parses them with MultiValueExtractor, so a
 * settings change shows up on the next call.
 */
package com.meldaro.uptime.vmware.tasks;

import com.meldaro.uptime.vmware.VirtualCenterSettings;
import com.meldaro.uptime.vmware.powerstate.MultiValueExtractor;

import java.util.Collection;

public class DiscoveredVmNotificationSettings implements NotificationSettings {

    private final VirtualCenterSettings vcSettings;

    public DiscoveredVmNotificationSettings(VirtualCenterSettings vcSettings) {
        this.vcSettings = vcSettings;
    }

    @Override
    public Collection<Long> getActionProfileIds() {
        String pipedActionProfileIds = vcSettings.getActionProfileIdsForNewVms();
        return getListOfLongs(pipedActionProfileIds);
    }

    @Override
    public Collection<Long> getAlertProfileIds() {
        String pipedProfileIds = vcSettings.getAlertProfileIdsForNewVms();
        return getListOfLongs(pipedProfileIds);
    }

    /**
     * A new extractor is used for each call. How empty or null strings are parsed is left to
     * MultiValueExtractor.
     */
    private Collection<Long> getListOfLongs(String pipedIds) {
        MultiValueExtractor extractor = new MultiValueExtractor();
        return extractor.getListOfLongs(pipedIds);
    }

}
