package com.meldaro.uptime.base.command.vmoapi;

import com.meldaro.uptime.base.entity.Application;
import com.meldaro.uptime.base.entity.ApplicationByNameLoader;
import com.meldaro.uptime.base.erdc.ErdcSavedState;

/**
 * Reports the saved status of the application named by applicationName: -1 when none is found,
 * otherwise the number report.reportState returns for the status mapped through
 * ErdcSavedState.forState.
 */
public class GetApplicationStatus extends VmoApiBase {

    @Override
    protected Number doWork() {

        Application app = loadApplication();
        if(app == null) {
            return -1;
        }        
        
        return report.reportState(ErdcSavedState.forState(app.getStatus()));
    }

    private Application loadApplication() {
        String appName = getParameters().getString("applicationName");

        // This local loader shadows the inherited loader field and loads by name through the
        // session.
        ApplicationByNameLoader loader = new ApplicationByNameLoader();
        loader.setName(appName);

        return loader.load(session);
    }    
}
