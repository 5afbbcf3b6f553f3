/*
 * Removes outdated parameters from the "Performance Check" ERDC base by name. These are the old
 * cpu and process interval parameters plus the retransmits and network parameters and their
 * groups. Each name is loaded under that base and then passed to the superclass's deleteParameter.
 */
package com.meldaro.setup.upgrade.version6.performancecheck;

import com.meldaro.setup.upgrade.ErdcParameterDropper;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;

public class StalePerformanceCheckParametersDeleter extends ErdcParameterDropper {
    @Override
    public void performDeletion() {
        deleteTimeIntervalParameters();
        deleteParameterByName("retransmitsinterval");
        deleteParameterByName("networkvalue");
        deleteParameterByName("networkwarn");
        deleteParameterByName("networkcrit");
        deleteParameterByName("network_grp");
        deleteParameterByName("retransmitswarn");
        deleteParameterByName("retransmitscrit");
        deleteParameterByName("retransmits_grp");
    }

    private void deleteTimeIntervalParameters() {
        deleteParameterByName("cpuvalueinterval");
        deleteParameterByName("processinterval");
    }

    private void deleteParameterByName(String name) {
        ErdcParameter parameter = loadErdcParameter("Performance Check", name );
        deleteParameter(parameter);
    }
}
