/*
 * Carries the communicators set up for one monitored host, together with its parameters, for code
 * that reads them back through getters. getIdentification builds a label for the kind of
 * connection from whichever field is set.
 */
package com.meldaro.uptime.erdc.communication;

import com.meldaro.uptime.erdc.helper.CommonPerfErdcParameters;
import com.meldaro.uptime.erdc.lpar.SshCommunicator;
import com.meldaro.uptime.wmi.WmiCommunicator;

import java.io.IOException;

public class AgentCommunicatorHolder {
    /**
     * Setters never clear the other fields, so several communicators can be held at once.
     */
    private Agent agent;
    private SnmpCommunicator snmpCommunicator;
    private CommonPerfErdcParameters parameters;
    private Esx3Communicator esx3Communicator;
    private SshCommunicator sshCommunicator;
    private WmiCommunicator wmiCommunicator;

    public Agent getAgent() {
        return agent;
    }

    public void setAgent(Agent agent) {
        this.agent = agent;
    }

    public SnmpCommunicator getSnmpCommunicator() {
        return snmpCommunicator;
    }

    public void setSnmpCommunicator(SnmpCommunicator snmpCommunicator) {
        this.snmpCommunicator = snmpCommunicator;
    }

    /**
     * Fields are checked in a fixed order, WMI, SNMP, ESX3, SSH and then agent, and the first
     * non-null one decides the label. Only the agent case does I/O: it asks the agent for its
     * version, which can throw IOException. If only parameters are set, a fixed label of its own
     * is returned; if nothing is set, the result is "no agent".
     */
    public String getIdentification() throws IOException {
        if (wmiCommunicator != null) {
            return "WMI";
        } else if (snmpCommunicator != null) {
            return "SNMP Communicator";
        } else if (esx3Communicator != null) {
            return "ESX3 Communicator";
        } else if (sshCommunicator != null) {
            return "SSH Communicator";
        } else if (agent != null) {
            return "Agent: " + agent.getAgentVersion();
        } else if (parameters != null) {
            return "Novell NRM";
        }
        return "no agent";
    }

    public CommonPerfErdcParameters getParameters() {
        return parameters;
    }

    public void setParameters(CommonPerfErdcParameters parameters) {
        this.parameters = parameters;
    }

    public Esx3Communicator getEsx3Communicator() {
        return esx3Communicator;
    }

    public void setEsx3Communicator(Esx3Communicator esx3Communicator) {
        this.esx3Communicator = esx3Communicator;
    }

    public SshCommunicator getSshCommunicator() {
        return sshCommunicator;
    }

    public void setSshCommunicator(SshCommunicator sshCommunicator) {
        this.sshCommunicator = sshCommunicator;
    }

    public WmiCommunicator getWmiCommunicator() {
        return wmiCommunicator;
    }

    public void setWmiCommunicator(WmiCommunicator communicator) {
        this.wmiCommunicator = communicator;
    }
}
