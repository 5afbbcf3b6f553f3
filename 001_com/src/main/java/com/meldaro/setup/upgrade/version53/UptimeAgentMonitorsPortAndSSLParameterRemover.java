/*
 * Deletes the "port" and "use-ssl" parameters from each of eight named monitor bases, one base at
 * a time, through the inherited loadErdcParameter and deleteParameter.
 */
package com.meldaro.setup.upgrade.version53;

import com.meldaro.setup.upgrade.ErdcParameterDropper;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;

public class UptimeAgentMonitorsPortAndSSLParameterRemover extends ErdcParameterDropper {

    @Override
    protected void performDeletion() {
        // Each call works on one base and does not depend on the others, so the order of these
        // calls does not matter.
        deleteUnusedParameters("Exchange");
        deleteUnusedParameters("IIS");
        deleteUnusedParameters("Windows Event Log Scanner");
        deleteUnusedParameters("Process Count Check");
        deleteUnusedParameters("Windows Service Check");
        deleteUnusedParameters("SQL Server (Advanced Metrics)");
        deleteUnusedParameters("up.time Agent");
        deleteUnusedParameters("File System Capacity");
    }

    private void deleteUnusedParameters(String erdcBaseName) {
        // A base that is not found gives no parameters, and deleteParameter ignores null.
        ErdcParameter param;
        param = loadErdcParameter(erdcBaseName, "port");
        deleteParameter(param);
        // The same local is reused, and each parameter is loaded and deleted before the next
        // lookup.
        param = loadErdcParameter(erdcBaseName, "use-ssl");
        deleteParameter(param);
    }
}
