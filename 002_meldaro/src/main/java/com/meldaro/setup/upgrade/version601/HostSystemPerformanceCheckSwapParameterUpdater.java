/*
 * Corrects the swap parameter of the vSphere ESX Server Performance check. It looks up the
 * parameter by base name and parameter name. If the parameter exists and either its short or its
 * long description differs from "Swap Value", both descriptions are set to that text and the
 * parameter is saved. The session is stored in a field at the start of install so the helper
 * methods can use it.
 */
package com.meldaro.setup.upgrade.version601;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterByBaseNameAndParameterNameLoader;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

/**
 * Updates the swap parameter of the ESX server performance check to have the proper description.
 */
public class HostSystemPerformanceCheckSwapParameterUpdater extends Installer {
    /**
     * Assigned at the start of install; the helpers read it from here and would see null if they
     * were called before install.
     */
    private Session session;
    private static final String correctDescription = "Swap Value";

    @Override
    public void install(Session session) throws Exception {
        this.session = session;
        ErdcParameter swapParameter = getSwapParameter();
        // When no parameter matches, there is nothing to correct and no save happens.
        if (swapParameter == null) {
            return;
        }
        if (!parameterHasProperDescription(swapParameter)) {
            updateDescription(swapParameter);
        }
    }

    private void updateDescription(ErdcParameter swapParameter) {
        swapParameter.setShortDescription(correctDescription);
        swapParameter.setLongDescription(correctDescription);
        InstanceSaverCollection.save(swapParameter, session);
    }

    private boolean parameterHasProperDescription(ErdcParameter swapParameter) {
        String shortDescription = swapParameter.getShortDescription();
        String longDescription = swapParameter.getLongDescription();
        return (hasCorrectDescription(shortDescription) && hasCorrectDescription(longDescription));
    }

    private boolean hasCorrectDescription(String description) {
        // Calling equals on the constant means a null description counts as incorrect instead of
        // throwing.
        return correctDescription.equals(description);
    }

    private ErdcParameter getSwapParameter() {
        ErdcParameterByBaseNameAndParameterNameLoader loader = new ErdcParameterByBaseNameAndParameterNameLoader();
        loader.setBaseName("vSphere ESX Server Performance");
        loader.setParameterName("swapMetric");
        return loader.load(session);
    }
}
