/*
 * Adds a host to an existing view and saves the view with its member ids.
 */
package com.meldaro.uptime.base.command.vmoapi;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.views.EntityView;
import com.meldaro.uptime.database.Session;

public class AddEntityToView extends VmoApiBase {

    @Override
    protected Number doWork(Session session) {
        UptimeHost hostToAdd = loader.loadHost();
        EntityView view = loader.loadView();

        if (view == null || hostToAdd == null) {
            return report.failure();
        }

        // The view is populated from the session before the host is added, so the save covers the
        // existing members as well as the new one.
        populateView(view, session);
        view.addEntity(hostToAdd);
        saveViewWithMemberIdsOnly(view, session);

        return report.success();
    }
}
