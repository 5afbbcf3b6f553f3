/*
 * Moves two existing Performance Check groups to new screen positions: usedSwapCheckGroup to 13
 * and processCpuCheckGroup to 31. For each one, it reads the parameter's current screen order and
 * passes that and the target to an ErdcParameterScreenOrderUpdaterForExistingErdcs for the same
 * base.
 */
package com.meldaro.setup.upgrade.version6.performancecheck;

import com.meldaro.setup.install.Installer;
import com.meldaro.setup.upgrade.version6.ErdcParameterScreenOrderUpdaterForExistingErdcs;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterByBaseNameAndParameterNameLoader;
import com.meldaro.uptime.database.Session;

public class PerformanceCheckScreenOrderUpdater extends Installer {

    private Session session;
    private static final String erdcBaseName = "Performance Check";

    @Override
    public void install(Session session) throws Exception {
        this.session = session;

        updateScreenOrderForParameter("usedSwapCheckGroup", 13);
        updateScreenOrderForParameter("processCpuCheckGroup", 31);
    }

    private void updateScreenOrderForParameter(String name, int position) throws Exception {
        ErdcParameter parameter = getErdcParameter(name);
        ErdcParameterScreenOrderUpdaterForExistingErdcs parameterUpdater = new ErdcParameterScreenOrderUpdaterForExistingErdcs(erdcBaseName);
        // The current position comes from the stored parameter and the target from the caller. For
        // example, processCpuCheckGroup goes from wherever it is now to 31, between the network
        // error rows ending at 30 and the process memory group at 35.
        parameterUpdater.setOriginalScreenOrder(parameter.getScreenOrder());
        parameterUpdater.setDestinationScreenOrder(position);
        parameterUpdater.install(session);
    }

    private ErdcParameter getErdcParameter(String name) {
        ErdcParameterByBaseNameAndParameterNameLoader loader = new ErdcParameterByBaseNameAndParameterNameLoader();
        loader.setBaseName(erdcBaseName);
        loader.setParameterName(name);
        return loader.load(session);
    }
}
