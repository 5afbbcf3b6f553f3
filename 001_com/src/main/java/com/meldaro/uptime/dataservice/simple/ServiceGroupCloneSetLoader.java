/*
 * Loads every service group clone reference through a generic instance list loader bound to the
 * caller's session. It returns the clone ids of the references that are not detached. The ids are
 * collected in a set, so a clone id appearing in several references is kept once, and no matching
 * rows yields an empty set.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.servicegroup.association.ServiceGroupCloneReference;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupCloneReferenceMetaData;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ServiceGroupCloneSetLoader extends Loader<Set<Long>> {

    @Override
    public Set<Long> load(Session session) {
        List<ServiceGroupCloneReference> clones = getAllCloneMembers(session);
        Set<Long> erdcIds = new HashSet<Long>();
        for (ServiceGroupCloneReference clone : clones) {
            // Detached clones are left out, so their ids never appear in the returned set.
            if (!clone.isDetached()) {
                erdcIds.add(clone.getCloneId());
            }
        }
        return erdcIds;
    }

    private List<ServiceGroupCloneReference> getAllCloneMembers(Session session) {
        // The metadata object tells the generic loader which rows to read; no filter is applied
        // here.
        InstanceListLoader<ServiceGroupCloneReference> loader =
                new InstanceListLoader<ServiceGroupCloneReference>(new ServiceGroupCloneReferenceMetaData());
        loader.setConnectorFromSession(session);
        return loader.execute();
    }
}
