/*
 * Replaces the alert profile memberships of one configuration. save removes every
 * erdc_alert_profiles row with that configuration_id, then writes one
 * ErdcConfigurationAlertProfileMembership per id held, through the saver registered for that
 * class. The session passed to save is kept in a field so the two helper steps can use it.
 */
package com.meldaro.uptime.base.erdc;

import com.meldaro.uptime.base.notification.ErdcConfigurationAlertProfileMembership;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;

import java.util.Collection;
import java.util.HashSet;

public class ErdcConfigurationAlertProfileUpdater extends Saver {

    private final Long configId;
    private final Collection<Long> alertProfileIds;
    private Session session;

    public ErdcConfigurationAlertProfileUpdater(Long erdcConfigId,
                                                Collection<Long> alertProfileIds) {
        this.configId = erdcConfigId;
        this.alertProfileIds = alertProfileIds;
    }

    public ErdcConfigurationAlertProfileUpdater(Long erdcConfigId, Long alertProfileId) {
        this.configId = erdcConfigId;
        // A null id gives an empty collection, so save then only removes all memberships of the
        // configuration.
        this.alertProfileIds = createCollection(alertProfileId);
    }

    private Collection<Long> createCollection(Long alertProfileId) {
        Collection<Long> profileIds = new HashSet<Long>();
        if (alertProfileId != null) {
            profileIds.add(alertProfileId);
        }
        return profileIds;
    }

    @Override
    public void save(Session session) {
        this.session = session;
        // Deleting before inserting means ids already linked are written again rather than
        // skipped; in the reverse order the delete would remove the rows just inserted.
        deleteStaleMemberships(configId);
        saveAllAlertProfilesMemberships(configId);
    }

    private void saveAllAlertProfilesMemberships(Long configId) {
        Class clazz = ErdcConfigurationAlertProfileMembership.class;
        @SuppressWarnings("unchecked")
        InstanceSaver saver = InstanceSaverCollection.getInstanceSaver(clazz);
        // Each element yields one row, and the collection from the first constructor is used as
        // given, so a repeated id gives a repeated row.
        for (Long alertProfileId : alertProfileIds) {
            ErdcConfigurationAlertProfileMembership membership = createAlertProfileMembership(configId,
                    alertProfileId);
            saver.save(membership, session);
        }
    }

    private void deleteStaleMemberships(Long configurationId) {
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setConnectorFromSession(session);
        deleter.setDependentTable("erdc_alert_profiles");
        deleter.setDependentColumn("configuration_id");
        deleter.setDependentId(configurationId);
        deleter.execute();
    }

    private ErdcConfigurationAlertProfileMembership createAlertProfileMembership(Long configId,
                                                              Long alertProfileId) {
        ErdcConfigurationAlertProfileMembership membership =
                new ErdcConfigurationAlertProfileMembership();
        membership.setConfigurationId(configId);
        membership.setAlertProfileId(alertProfileId);
        return membership;
    }

}
