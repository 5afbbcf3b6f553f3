/*
 * Looks up the parameter string_to_receive of the ERDC base named TCP. When it is found, it is
 * renamed to string_to_return, both descriptions are replaced, and the parameter is saved. When no
 * such parameter exists, for example after an earlier run has already renamed it, nothing happens.
 */
package com.meldaro.setup.upgrade.version6;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterByBaseNameAndParameterNameLoader;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

/**
 * Renames the TCP monitor's string_to_receive parameter to string_to_return
 * and updates its descriptions.
 */
public class TcpMonitorStringToReturnParameterUpdater extends Installer {

    private Session session;

    @Override
    public void install(Session session) throws Exception {
        this.session = session;

        ErdcParameter parameter = getParameter("string_to_receive");
        if (parameter != null) {
            parameter.setName("string_to_return");
            parameter.setShortDescription("String returned");
            String longDescription = "The string returned by the host and port selected.";
            parameter.setLongDescription(longDescription);
            InstanceSaverCollection.save(parameter, session);
        }
    }

    /**
     * Returns the parameter matching both the base name TCP and the given parameter name; install
     * treats a null result as no match.
     */
    private ErdcParameter getParameter(String parameterName) {
        ErdcParameterByBaseNameAndParameterNameLoader loader = new ErdcParameterByBaseNameAndParameterNameLoader();
        loader.setBaseName("TCP");
        loader.setParameterName(parameterName);
        return loader.load(session);
    }
}
