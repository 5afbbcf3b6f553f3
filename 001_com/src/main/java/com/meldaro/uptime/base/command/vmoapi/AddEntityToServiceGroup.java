/*
 * Adds the host named by hostName to the service group named by serviceGroupName and saves the
 * group; if either lookup returns null it reports failure and saves nothing.
 */
package com.meldaro.uptime.base.command.vmoapi;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.servicegroup.ServiceGroup;
import com.meldaro.uptime.base.servicegroup.ServiceGroupDeletingSaver;

public class AddEntityToServiceGroup extends VmoApiBase {

    @Override
    protected Number doWork() {

        UptimeHost hostToAdd = loader.loadHost();
        ServiceGroup serviceGroup = loader.loadServiceGroup();
        if(serviceGroup == null || hostToAdd == null) {
            return report.failure();
        }
        serviceGroup.addHost(hostToAdd);
        saveServiceGroup(serviceGroup);
        return report.success();
    }

    private void saveServiceGroup(ServiceGroup serviceGroup) {
        // The saver writes through the command's session, so the change joins that session's work;
        // the group is saved with the new host in it.
        ServiceGroupDeletingSaver saver = new ServiceGroupDeletingSaver();
        saver.setSession(session);
        saver.setServiceGroup(serviceGroup);
        saver.save();
    }
}
