/*
 * Removes one host from one service group and writes the changed group back with a deleting saver
 * in the request's session.
 */
package com.meldaro.uptime.base.command.vmoapi;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.servicegroup.ServiceGroup;
import com.meldaro.uptime.base.servicegroup.ServiceGroupDeletingSaver;
import com.meldaro.uptime.database.Session;

public class RemoveEntityFromServiceGroup extends VmoApiBase {

	@Override
	protected Number doWork(Session session) {
        UptimeHost hostToRemove = loader.loadHost();
        ServiceGroup serviceGroup = loader.loadServiceGroup();

        // Both the host and the group must load; if either is missing, the failure code is
        // returned before anything changes.
        if (serviceGroup == null || hostToRemove == null)
            return report.failure();

        serviceGroup.removeHost(hostToRemove.getHostId());
        saveServiceGroup(serviceGroup, session); 
        // Success is returned without reloading the group to check the removal.
        return report.success();
	}
	
    private void saveServiceGroup(ServiceGroup serviceGroup, Session session) {
        ServiceGroupDeletingSaver saver = new ServiceGroupDeletingSaver();
        saver.setSession(session);
        saver.setServiceGroup(serviceGroup);
        saver.save();
    }

}
