/*
 * Opens an SNMP session to a fixed host using authentication and privacy settings, walks one
 * subtree and prints each returned value. It has no assertions, so it passes unless a call throws.
 * SnmpErdcParameters reads the string keys, and the communicator needs its parameters set before
 * openSession.
 */
package com.meldaro.uptime.erdc.functionaltest;

import com.ireasoning.protocol.snmp.SnmpSession;
import com.ireasoning.protocol.snmp.SnmpVarBind;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.communication.SnmpCommunicator;
import com.meldaro.uptime.erdc.snmp.SnmpErdcParameters;

import java.io.IOException;
import java.net.SocketException;

import junit.framework.TestCase;

public class SnmpTest extends TestCase {
    public void testGetSubTree() throws SocketException, IOException {
        SnmpCommunicator communicator = new SnmpCommunicator();

        Parameters table = new Parameters();
        table.put("privacy-password", "<privacy-password>");
        table.put("agent-password", "<agent-password>");
        table.put("agent-username", "snmpuser");
        table.put("snmp-port", "161");
        table.put("privacy-type", "DES");
        table.put("auth-type", "MD5");
        table.put("hostname", "ops-host.example");
        table.put("timeout", "60");
        SnmpErdcParameters parameters = new SnmpErdcParameters(table);

        communicator.setParameters(parameters);
        communicator.openSession();
        SnmpSession session = communicator.getSession();

        // If the walk or the printing throws, closeSession below is not reached.
        SnmpVarBind[] binds = session.snmpGetSubtree(".1.3.6.1.2.1.1.4");
        for (SnmpVarBind bind : binds) {
            System.err.println(bind.getValue());
        }
        communicator.closeSession();
    }
}
