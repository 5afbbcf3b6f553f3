/*
 * Does the same job as the action profile section, but for alert profiles: ids supplied by the
 * page are boxed, loaded in bulk, and handed to the configuration of the shared ERDC instance.
 */
package com.meldaro.uptime.erdc.custom.page;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.notification.AlertProfile;
import com.meldaro.uptime.base.notification.AlertProfileSlimBulkLoader;
import com.meldaro.util.ArraysToCollections;

import java.util.Collection;

public class ErdcAlertProfilesSection {
    private final ErdcInstance instance;

    public ErdcAlertProfilesSection(final ErdcInstance instance) {
        this.instance = instance;
    }

    /**
     * Every call loads the profiles again from the given ids.
     */
    public void setAlertProfileIds(final long... alertProfileIds) {
        Collection<Long> alertProfileIdsCollection = asCollection(alertProfileIds);
        Collection<AlertProfile> alertProfiles = getAlertProfiles(alertProfileIdsCollection);
        instance.getConfiguration().setAlertProfiles(alertProfiles);
    }

    private Collection<Long> asCollection(long[] alertProfileIdsArray) {
        return ArraysToCollections.asCollection(alertProfileIdsArray);
    }

    private Collection<AlertProfile> getAlertProfiles(final Collection<Long> alertProfileIds) {
        AlertProfileSlimBulkLoader loader = new AlertProfileSlimBulkLoader(alertProfileIds);
        // One loader is built per call, and its result is cast to a raw Collection so it can be
        // returned as alert profiles.
        return (Collection) loader.execute();
    }
}
