/*
 * Gathers the ids of every Erdc instance that is an attached clone in any service group. It reads
 * the whole clone table and drops detached rows in Java.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.servicegroup.association.ServiceGroupCloneReference;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupCloneTable;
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

        // A set, so a clone id attached to several groups appears once.
        Set<Long> erdcIds = new HashSet<Long>();
        for (ServiceGroupCloneReference clone : clones) {
            if (!clone.isDetached()) {
                erdcIds.add(clone.getCloneId());
            }
        }
        return erdcIds;
    }

    private List<ServiceGroupCloneReference> getAllCloneMembers(Session session) {
        // No filter is given to the loader, so every clone row is read.
        InstanceListLoader<ServiceGroupCloneReference> loader = new InstanceListLoader<ServiceGroupCloneReference>(new ServiceGroupCloneTable());
        loader.setConnectorFromSession(session);
        return loader.execute();
    }
}
