package com.meldaro.setup.upgrade.version53;

import com.meldaro.setup.upgrade.ErdcParameterDropper;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.database.Session;

/**
 * Removes the "check" parameter from "SQL Server (Basic Checks)". It does nothing when that
 * monitor base is not installed.
 */
public class SqlMonitorCheckParameterRemover extends ErdcParameterDropper {
    
    @Override
    public void install(Session session) throws Exception {
        this.session = session;
        // A missing base is expected on some installs, so the step quietly returns instead of
        // failing.
        ErdcBase base = loadErdcBaseByName("SQL Server (Basic Checks)");
        if (base == null) {
            return;
        }
        ErdcParameter searchType = loadErdcParameter(base, "check");
        deleteParameter(searchType);
    }
    
}
