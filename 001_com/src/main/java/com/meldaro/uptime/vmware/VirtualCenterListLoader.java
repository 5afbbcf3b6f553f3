/*
 * Loads all virtual centers, picked as hosts whose entity subtype id is 13. Each center gets the
 * settings row whose entity id equals its host id. The settings list is reloaded for every center,
 * and if several rows match, the last one set wins. A center with no match never has setSettings
 * called.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.entity.UptimeHostMetaData;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class VirtualCenterListLoader extends Loader<List<VirtualCenter>> {
    @Override
    public List<VirtualCenter> load(Session session) {
        List<VirtualCenter> results = getVirtualCenters();

        for (VirtualCenter vc : results) {
            for (VirtualCenterSettings settings : getSettings()) {
                if (isMatch(vc, settings)) {
                    vc.setSettings(settings);
                }
            }
        }

        return results;
    }

    private boolean isMatch(VirtualCenter vc, VirtualCenterSettings settings) {
        // Matching uses equals on the boxed host ids, so ids are compared by value, not by
        // reference.
        return vc.getHostId().equals(settings.getEntityId());
    }

    private List<VirtualCenter> getVirtualCenters() {
        CascadingLoader<VirtualCenter> loader = new CascadingLoader<VirtualCenter>(new UptimeHostMetaData());
        loader.setDependentColumn("entity_subtype_id");
        // entity subtype id of virtual centers
        loader.setDependentId(13L);
        return loader.execute();
    }

    private List<VirtualCenterSettings> getSettings() {
        InstanceListLoader<VirtualCenterSettings> loader = new InstanceListLoader<VirtualCenterSettings>(new VirtualCenterSettingsMetaData());
        return loader.execute();
    }
}
