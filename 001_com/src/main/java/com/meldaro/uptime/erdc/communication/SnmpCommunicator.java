/*
 * Holds one SNMP session built from SnmpErdcParameters, together with a host id the class only
 * stores. Loading the class loads MIB-II and two MIB files from the "mibs" directory under the
 * process working directory. A missing or unreadable MIB file makes class initialisation fail.
 * setParameters must come before openSession, and openSession before getSession or closeSession.
 */
package com.meldaro.uptime.erdc.communication;

import com.ireasoning.protocol.snmp.SnmpSession;
import com.meldaro.uptime.erdc.snmp.SnmpErdcParameters;
import com.meldaro.uptime.erdc.snmp.SnmpSessionFactory;

import java.io.File;
import java.io.IOException;
import java.net.SocketException;

public class SnmpCommunicator {

    static {
        SnmpSession.loadMib2();

        try {
            // The path resolves against the current working directory. A loading failure is
            // rethrown unchecked, so the class cannot be used at all.
            SnmpSession.loadMib(new File("mibs/HOST-RESOURCES-MIB").getAbsolutePath());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        try {
            SnmpSession.loadMib(new File("mibs/HALDBMSAlertSybase-MIB").getAbsolutePath());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private SnmpErdcParameters parameters;
    /**
     * Null until openSession runs, so calling closeSession first throws NullPointerException.
     */
    private SnmpSession sessionWrapper;
    /**
     * Not used by this class's own calls; it is kept only for callers.
     */
    private Long hostId;


    public SnmpCommunicator() {
    }

    public void openSession() throws SocketException, IOException {
        sessionWrapper = SnmpSessionFactory.getSession(parameters);
    }

    public SnmpSession getSession() {
        return sessionWrapper;
    }

    public void closeSession() {
        sessionWrapper.close();
    }

    public void setParameters(SnmpErdcParameters parameters) {
        this.parameters = parameters;
    }

    public Long getHostId() {
        return hostId;
    }

    public void setHostId(Long hostId) {
        this.hostId = hostId;

    }

}
