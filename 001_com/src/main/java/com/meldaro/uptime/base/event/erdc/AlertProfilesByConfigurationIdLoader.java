/*
 * Builds the set of alert profiles linked to one configuration. load() first fetches the
 * membership rows whose configuration_id column equals the stored id, then loads each referenced
 * profile by its id and adds it to a HashSet, so duplicates collapse according to AlertProfile
 * equality. setConfigurationId has to be called before load, because the field starts out null.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.notification.AlertProfile;
import com.meldaro.uptime.base.notification.AlertProfileLoader;
import com.meldaro.uptime.base.notification.ErdcConfigurationAlertProfileMembership;
import com.meldaro.uptime.base.notification.ErdcConfigurationAlertProfileMembershipMetaData;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AlertProfilesByConfigurationIdLoader
        extends
        Loader<Set<AlertProfile>> {
    /**
     * Filter value for the membership query, set only through setConfigurationId.
     */
    private Long configurationId;

    @Override
    public Set<AlertProfile> load(Session session) {
        Set<AlertProfile> profiles = new HashSet<AlertProfile>();
        List<ErdcConfigurationAlertProfileMembership> memberships = loadErdcConfigAlertProfileMemberships(session,
                this.configurationId);
        for (ErdcConfigurationAlertProfileMembership membership : memberships) {
            // Each membership row issues its own profile load, so N memberships cost N+1 queries
            // on the same session.
            AlertProfile alertProfile = loadAlertProfile(session, membership.getAlertProfileId());
            profiles.add(alertProfile);
        }

        return profiles;
    }

    private List<ErdcConfigurationAlertProfileMembership> loadErdcConfigAlertProfileMemberships(Session session,
            Long configurationId) {
        CascadingLoader<ErdcConfigurationAlertProfileMembership> loader = new CascadingLoader<ErdcConfigurationAlertProfileMembership>(
                new ErdcConfigurationAlertProfileMembershipMetaData());
        loader.setConnectorFromSession(session);
        // Matches memberships on their configuration_id column; the id set on the next line
        // supplies the value.
        loader.setDependentColumn("configuration_id");
        loader.setDependentId(configurationId);
        return loader.execute();
    }

    private AlertProfile loadAlertProfile(Session session, Long alertProfileId) {
        AlertProfileLoader loader = new AlertProfileLoader();
        loader.setId(alertProfileId);
        return loader.load(session);
    }

    public final void setConfigurationId(Long configurationId) {
        this.configurationId = configurationId;
    }
}
