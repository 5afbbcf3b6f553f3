/*
 * Adds a port to the authenticating parameters, read from the "nrm-port" entry, with a value of 0
 * replaced by 8008.
 */
package com.meldaro.uptime.erdc.nrm;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.helper.AuthenticatingPerfErdcParameters;
import com.meldaro.uptime.erdc.snmp.ParametersWrapper;

public class NrmErdcParameters extends AuthenticatingPerfErdcParameters {

    public NrmErdcParameters(Parameters map) {
        super(map);
        // Uses the inherited parameters field, and the superclass constructor has already run by
        // this line.
        initPort(parameters);
    }

    private void initPort(ParametersWrapper parameters) {
        int port = parameters.getInt("nrm-port");
        if (port == 0) {
            port = 8008;
        }
        setPort(port);
    }

}
