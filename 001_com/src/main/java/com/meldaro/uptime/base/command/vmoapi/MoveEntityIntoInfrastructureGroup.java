/*
 * Moves the host named by hostName into the entity group named by groupName by setting its group
 * and saving the host through the session; if either is missing it reports failure and saves
 * nothing.
 */
package com.meldaro.uptime.base.command.vmoapi;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSaver;
import com.meldaro.uptime.base.entity.group.EntityGroup;

public class MoveEntityIntoInfrastructureGroup extends VmoApiBase {

    @Override
    protected Number doWork() {
        EntityGroup group = loader.loadEntityGroup();
        UptimeHost host = loader.loadHost();
        if(group == null || host == null) {
            return report.failure();
        }
        host.setEntityGroup(group);
        // save
        UptimeHostSaver saver = new UptimeHostSaver();
        saver.setSession(session);
        saver.save(host);
        return report.success();
    }
}
