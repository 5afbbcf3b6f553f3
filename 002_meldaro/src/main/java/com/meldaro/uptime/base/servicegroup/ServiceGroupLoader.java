/*
 * Builds a complete service group in two steps that share the caller's session. First it reads the
 * group's own row by the id set through setId. Then ServiceGroupPopulator loads the hosts, masters
 * and entity group ids and sets them on that same object.
 */
package com.meldaro.uptime.base.servicegroup;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

/**
 * Loads a slim service group by id and then populates its hosts, masters and
 * entity group ids.
 */

public class ServiceGroupLoader extends Loader<ServiceGroup> {
    private Long id;

    @Override
    public ServiceGroup load(Session session) {
        // The populator takes the group id from this loaded object, not from the id field, so the
        // slim read must come first.
        ServiceGroup result = getSlimServiceGroup(session);
        populateServiceGroup(session, result);
        return result;
    }

    private ServiceGroup getSlimServiceGroup(Session session) {
        // A new table descriptor and loader are built on each call and bound to the session's
        // connection.
        InstanceLoader<ServiceGroup> slimLoader = new InstanceLoader<ServiceGroup>(new ServiceGroupTable());
        slimLoader.setConnectorFromSession(session);
        slimLoader.setId(id);
        return slimLoader.execute();
    }

    private void populateServiceGroup(Session session, ServiceGroup slimServiceGroup) {
        ServiceGroupPopulator populator = new ServiceGroupPopulator();
        populator.setSession(session);
        populator.populate(slimServiceGroup);

    }

    public void setId(Long id) {
        this.id = id;
    }
}
