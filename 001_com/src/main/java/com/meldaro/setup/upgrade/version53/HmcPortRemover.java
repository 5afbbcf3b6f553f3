package com.meldaro.setup.upgrade.version53;

import com.meldaro.setup.upgrade.ErdcParameterDropper;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.database.Session;

/**
 * Drops the "port" parameter from the LparHmcServerErdc monitor base.
 */
public class HmcPortRemover extends ErdcParameterDropper {
    @Override
    public void install(Session session) throws Exception {
        this.session = session;
        ErdcBase base = loadErdcBaseByName("LparHmcServerErdc");
        // Installs that lack this monitor base skip the step without error.
        if (base == null) {
            return;
        }
        ErdcParameter agentPort = loadErdcParameter(base, "port");
        deleteParameter(agentPort);
    }
}
