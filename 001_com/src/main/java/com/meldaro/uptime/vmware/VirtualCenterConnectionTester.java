/*
 * Tests whether a set of connection parameters reaches a Virtual Center by opening and then
 * closing an Esx3Communicator session.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.communication.Esx3Communicator;
import com.meldaro.uptime.erdc.esx3.Esx3ErdcParameters;

public class VirtualCenterConnectionTester {
    public boolean canConnect(Parameters parameters) {
        Esx3ErdcParameters esx3ErdcParameters = createEsx3ErdcParams(parameters);
        Esx3Communicator communicator = new Esx3Communicator();
        communicator.setParameters(esx3ErdcParameters);
        return canConnect(communicator);
    }

    /**
     * An exception from either openSession or closeSession yields false instead of propagating.
     */
    private boolean canConnect(Esx3Communicator communicator) {
        try {
            communicator.openSession();
            communicator.closeSession();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private Esx3ErdcParameters createEsx3ErdcParams(Parameters params) {
        return new Esx3ErdcParameters(params);
    }

}
