/*
 * Adds the host named by hostName to the view named by viewName and saves it, reporting failure if
 * either is not found.
 */
package com.meldaro.uptime.base.command.vmoapi;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.views.EntityView;

public class AddEntityToView extends VmoApiBase {

    @Override
    protected Number doWork() {

        UptimeHost hostToAdd = loader.loadHost();
        EntityView view = loader.loadView();
        if(view == null || hostToAdd == null) {
            return report.failure();
        }
        // populateView runs before addEntity, so the host is added to the view as that call leaves
        // it before its member ids are saved.
        populateView(view);
        view.addEntity(hostToAdd);
        saveViewWithMemberIdsOnly(view);
        return report.success();
    }
}
