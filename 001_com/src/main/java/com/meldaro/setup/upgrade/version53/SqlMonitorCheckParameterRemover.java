package com.meldaro.setup.upgrade.version53;

import com.meldaro.setup.upgrade.ErdcParameterDropper;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;

/**
 * Removes the "check" parameter from "SQL Server (Basic Checks)". It does nothing when that
 * monitor base is not installed.
 */
public class SqlMonitorCheckParameterRemover extends ErdcParameterDropper {
    
    @Override
    protected void performDeletion() {
        // A missing base is expected on some installs; no parameter is found then and the step
        // quietly does nothing instead of failing.
        ErdcParameter searchType = loadErdcParameter("SQL Server (Basic Checks)", "check");
        deleteParameter(searchType);
    }
    
}
