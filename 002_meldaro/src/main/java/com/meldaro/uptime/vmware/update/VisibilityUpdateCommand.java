/*
 * Command that, when run, refreshes user group visibility through the shared updater, using the
 * given session.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.base.users.group.UserGroupVisibilityUpdater;
import com.meldaro.uptime.database.Session;

public class VisibilityUpdateCommand extends UpdateCommand {

    @Override
    public void execute(Session session) {
        UserGroupVisibilityUpdater.update(session);
    }
}
