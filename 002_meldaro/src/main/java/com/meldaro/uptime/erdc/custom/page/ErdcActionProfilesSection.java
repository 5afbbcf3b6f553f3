/*
 * Turns a list of action profile ids into loaded profiles and stores them on the configuration of
 * the shared ERDC instance. setActionProfileIds boxes the ids into a collection, loads the
 * matching profiles in one bulk call, and passes the result to the configuration.
 */
package com.meldaro.uptime.erdc.custom.page;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.notification.ActionProfile;
import com.meldaro.uptime.base.notification.ActionProfileSlimBulkLoader;
import com.meldaro.util.ArraysToCollections;

import java.util.Collection;

public class ErdcActionProfilesSection {
    private final ErdcInstance instance;

    public ErdcActionProfilesSection(final ErdcInstance instance) {
        this.instance = instance;
    }

    /**
     * Varargs, so callers may pass an array or the ids one by one; nothing is cached, so each call
     * loads the profiles again.
     */
    public void setActionProfileIds(final long... actionProfileIds) {
        Collection<Long> actionProfileIdsCollection = asCollection(actionProfileIds);
        Collection<ActionProfile> actionProfiles = getActionProfiles(actionProfileIdsCollection);
        instance.getConfiguration().setActionProfiles(actionProfiles);
    }

    private Collection<Long> asCollection(long[] alertProfileIdsArray) {
        return ArraysToCollections.asCollection(alertProfileIdsArray);
    }

    private Collection<ActionProfile> getActionProfiles(final Collection<Long> alertProfileIds) {
        ActionProfileSlimBulkLoader loader = new ActionProfileSlimBulkLoader(alertProfileIds);
        return (Collection) loader.execute();
    }
}
