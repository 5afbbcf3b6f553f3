package com.meldaro.setup.upgrade.version53;

import com.meldaro.setup.upgrade.ErdcParameterDropper;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.database.Session;

/**
 * Removes the "port" and "use-ssl" parameters from each listed agent-based monitor base. Bases
 * that are not installed are skipped.
 */
public class UptimeAgentMonitorsPortAndSSLParameterRemover extends ErdcParameterDropper {

    @Override
    public void install(Session session) throws Exception {
        this.session = session;
        deleteUnusedParameters("Exchange");
        deleteUnusedParameters("IIS");
        deleteUnusedParameters("Windows Event Log Scanner");
        deleteUnusedParameters("Process Count Check");
        deleteUnusedParameters("Windows Service Check");
        deleteUnusedParameters("SQL Server (Advanced Metrics)");
        deleteUnusedParameters("up.time Agent");
        deleteUnusedParameters("File System Capacity");
    }

    /**
     * Both parameters are deleted whenever the base exists. What happens when a parameter itself
     * is absent is left to loadErdcParameter and deleteParameter.
     */
    private void deleteUnusedParameters(String erdcBaseName) {
        ErdcBase base = loadErdcBaseByName(erdcBaseName);
        if (base == null) {
            return; //base not found
        }
        ErdcParameter param;
        param = loadErdcParameter(base, "port");
        deleteParameter(param);
        param = loadErdcParameter(base, "use-ssl");
        deleteParameter(param);
    }
}
