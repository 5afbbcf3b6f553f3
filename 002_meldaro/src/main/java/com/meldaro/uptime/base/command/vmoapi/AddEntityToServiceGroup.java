/*
 * Adds a host to a service group through the API and saves the group in the caller's session.
 */
package com.meldaro.uptime.base.command.vmoapi;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.servicegroup.ServiceGroup;
import com.meldaro.uptime.base.servicegroup.ServiceGroupDeletingSaver;
import com.meldaro.uptime.database.Session;

public class AddEntityToServiceGroup extends VmoApiBase {

    @Override
    protected Number doWork(Session session) {
        UptimeHost hostToAdd = loader.loadHost();
        ServiceGroup serviceGroup = loader.loadServiceGroup();

        // Failure is reported if either the host or the group cannot be loaded, and nothing is
        // changed in that case.
        if (serviceGroup == null || hostToAdd == null) { 
            return report.failure();
        }
        
        serviceGroup.addHost(hostToAdd);
        saveServiceGroup(serviceGroup, session);
        return report.success();
    }
    
    /**
     * The saver uses the caller's session, so the group is written as part of the same session as
     * the request.
     */
    private void saveServiceGroup(ServiceGroup serviceGroup, Session session) {
        ServiceGroupDeletingSaver saver = new ServiceGroupDeletingSaver();
        saver.setSession(session);
        saver.setServiceGroup(serviceGroup);
        saver.save();
    }
}
