/*
 * When an action profile id is removed, this strips it from the action profile parameters of every
 * ESX Server Power State monitor and every VM Instance Power State monitor and saves each monitor.
 * Host monitors are cleaned first and VM monitors second, both through one session that is kept in
 * a field for the duration of the call.
 */
package com.meldaro.uptime.vmware.powerstate;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.saver.ErdcInstanceSaver;

import java.util.ArrayList;
import java.util.List;

public class PowerStateMonitorsStaleActionProfileRemover {

    private Session session;

    public void remove(Long id, Session session) {
        this.session = session;
        removeFromHostSystemPowerStateMonitors(id);
        removeFromVirtualMachinePowerStateMonitors(id);
    }

    private void removeFromHostSystemPowerStateMonitors(Long id) {
        List<ErdcInstance> erdcs = getErdcsWithBaseName("ESX Server Power State");
        List<String> parameterNames = getHostParametersWithActionProfileIds();
        removeActionProfileIdFromErdcs(id, erdcs, parameterNames);
    }

    /**
     * Host monitors hold one action profile parameter per power state, four in all, including one
     * for unknown.
     */
    private List<String> getHostParametersWithActionProfileIds() {
        List<String> parameterNames = new ArrayList<String>();
        parameterNames.add("poweredOnActionProfile");
        parameterNames.add("poweredOffActionProfile");
        parameterNames.add("standbyActionProfile");
        parameterNames.add("unknownActionProfile");
        return parameterNames;
    }

    private void removeFromVirtualMachinePowerStateMonitors(Long id) {
        List<ErdcInstance> erdcs = getErdcsWithBaseName("VM Instance Power State");
        List<String> parameterNames = getVirtualMachineParametersWithActionProfileIds();
        removeActionProfileIdFromErdcs(id, erdcs, parameterNames);
    }

    /**
     * VM monitors have three such parameters, with suspended in place of standby and no unknown
     * one.
     */
    private List<String> getVirtualMachineParametersWithActionProfileIds() {
        List<String> parameterNames = new ArrayList<String>();
        parameterNames.add("poweredOnActionProfile");
        parameterNames.add("poweredOffActionProfile");
        parameterNames.add("suspendedActionProfile");
        return parameterNames;
    }

    private void removeActionProfileIdFromErdcs(Long actionProfileId, List<ErdcInstance> erdcs, List<String> parameterNames) {
        // One remover, configured with the parameter names, is reused for every monitor in the
        // list.
        ErdcRequestParameterStaleValueRemover remover = new ErdcRequestParameterStaleValueRemover();
        remover.setParameterNamesToRemoveFrom(parameterNames);

        for (ErdcInstance erdc : erdcs) {
            remover.removeFromErdc(erdc, actionProfileId);
            // Saved whether or not the monitor held the id.
            save(erdc);
        }
    }

    private void save(ErdcInstance erdc) {
        ErdcInstanceSaver saver = new ErdcInstanceSaver();
        saver.setSession(session);
        saver.save(erdc);
    }

    private List<ErdcInstance> getErdcsWithBaseName(String erdcBaseName) {
        ErdcInstanceByBaseNameListLoader loader = new ErdcInstanceByBaseNameListLoader();
        loader.setErdcBaseName(erdcBaseName);
        return loader.load(session);
    }
}
