/*
 * Resolves a service group by name in two steps: first its id through ServiceGroupIdByNameLoader,
 * then the full group through ServiceGroupLoader, both on the given session. When no id is found
 * the result is null and the second load is skipped.
 */
package com.meldaro.uptime.base.servicegroup;

import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

public class ServiceGroupByNameLoader extends Loader<ServiceGroup> {

    private String serviceGroupName;

    @Override
    public ServiceGroup load(Session session) {
        Long id = loadServiceGroupId(session);
        ServiceGroup result = null;
        if (id != null) {
            result = loadServiceGroup(session, id);
        }
        return result;
    }

    private ServiceGroup loadServiceGroup(Session session, Long id) {
        ServiceGroupLoader loader = new ServiceGroupLoader();
        loader.setId(id);
        return loader.load(session);
    }

    private Long loadServiceGroupId(Session session) {
        ServiceGroupIdByNameLoader loader = new ServiceGroupIdByNameLoader();
        loader.setConnectorFromSession(session);
        loader.setServiceGroupName(serviceGroupName);
        return loader.execute();
    }

    /**
     * Must be set before load.
     */
    public void setServiceGroupName(String serviceGroupName) {
        this.serviceGroupName = serviceGroupName;
    }
}
