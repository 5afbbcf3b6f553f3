package com.meldaro.setup.upgrade.version53;

import com.meldaro.setup.upgrade.ErdcParameterDropper;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;

/**
 * Drops the "port" parameter from the LparHmcServerErdc monitor base.
 */
public class HmcPortRemover extends ErdcParameterDropper {
    @Override
    protected void performDeletion() {
        // Installs that lack this monitor base find no parameter and skip the step without error.
        ErdcParameter agentPort = loadErdcParameter("LparHmcServerErdc", "port");
        deleteParameter(agentPort);
    }
}
