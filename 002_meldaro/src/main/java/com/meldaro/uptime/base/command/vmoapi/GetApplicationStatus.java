/*
 * Reports the status of an application found by the "applicationName" parameter.
 */
package com.meldaro.uptime.base.command.vmoapi;

import com.meldaro.uptime.base.entity.application.Application;
import com.meldaro.uptime.base.entity.application.ApplicationByNameLoader;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.database.Session;

public class GetApplicationStatus extends VmoApiBase {

    @Override
    protected Number doWork(Session session) {
        Application app = loadApplication(session);
        if (app == null) {
            // A missing application returns -1 directly instead of going through report.
            return -1;
        }
        
        // The stored status is converted to an ErdcSavedState, and report turns that state into
        // the returned number.
        return report.reportState(ErdcSavedState.forState(app.getStatus()));
    }

    private Application loadApplication(Session session) {
        String appName = getParameters().getString("applicationName");
        ApplicationByNameLoader loader = new ApplicationByNameLoader();
        loader.setName(appName);
        return loader.load(session);
    }
}
