/*
 * Loads a service group in two steps: its row by the id given to setId, then ServiceGroupPopulator
 * fills the rest using the same session. setId must be called before load.
 */
package com.meldaro.uptime.base.servicegroup;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

public class ServiceGroupLoader extends Loader<ServiceGroup> {

    private Long id;


    public ServiceGroup load(Session session) {
        ServiceGroup result = getSlimServiceGroup(session);
        populateServiceGroup(session, result);

        return result;
    }

    private ServiceGroup getSlimServiceGroup(Session session) {
        InstanceLoader<ServiceGroup> slimLoader = new InstanceLoader<ServiceGroup>(new ServiceGroupMetaData());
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
