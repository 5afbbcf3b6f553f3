/*
 * Collects every alert profile linked to one configuration id. First it loads the membership rows
 * whose configuration_id matches. Then it loads each referenced profile with its own loader in the
 * same session. setConfigurationId must be called before load. An empty membership list gives an
 * empty set.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.notification.AlertProfile;
import com.meldaro.uptime.base.notification.AlertProfileLoader;
import com.meldaro.uptime.base.notification.ErdcAlertProfileMembershipTable;
import com.meldaro.uptime.base.notification.ErdcConfigurationAlertProfileMembership;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AlertProfilesByConfigurationIdLoader extends Loader<Set<AlertProfile>> {

    private Long configurationId;

    @Override
    public Set<AlertProfile> load(Session session) {
        // A HashSet, so profiles reached through several memberships collapse as far as
        // AlertProfile's equality allows.
        Set<AlertProfile> profiles = new HashSet<AlertProfile>();
        List<ErdcConfigurationAlertProfileMembership> memberships =
                loadErdcConfigAlertProfileMemberships(session, configurationId);
        for (ErdcConfigurationAlertProfileMembership membership : memberships) {
            // One profile load per membership row, all in the caller's session.
            AlertProfile alertProfile = loadAlertProfile(session, membership.getAlertProfileId());
            profiles.add(alertProfile);
        }
        return profiles;
    }

    private List<ErdcConfigurationAlertProfileMembership> loadErdcConfigAlertProfileMemberships(
            Session session, Long configurationId) {
        CascadingLoader<ErdcConfigurationAlertProfileMembership> loader =
                new CascadingLoader<ErdcConfigurationAlertProfileMembership>(new ErdcAlertProfileMembershipTable());
        // Takes the connector from the caller's session, so both queries see the same data.
        loader.setConnectorFromSession(session);
        loader.setDependentColumn("configuration_id");
        loader.setDependentId(configurationId);
        return loader.execute();
    }

    private AlertProfile loadAlertProfile(Session session, Long alertProfileId) {
        AlertProfileLoader loader = new AlertProfileLoader();
        loader.setId(alertProfileId);
        return loader.load(session);
    }

    /**
     * Must be set before load, or the membership query runs with a null id.
     */
    public final void setConfigurationId(Long configurationId) {
        this.configurationId = configurationId;
    }
}
