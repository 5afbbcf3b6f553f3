/*
 * Carries the communicators a performance gatherer may use (agent, SNMP, ESX, WMI, HMC) along with
 * its perf parameters, each set and read through plain accessors. getIdentification reports which
 * of them is present, using a fixed priority.
 */
package com.meldaro.uptime.erdc.communication;

import com.meldaro.uptime.erdc.helper.CommonPerfErdcParameters;
import com.meldaro.uptime.erdc.lpar.communication.HmcCommunicator;
import com.meldaro.uptime.wmi.WmiCommunicator;

import java.io.IOException;

/**
 * Keeps all communication in one place for performance gatherer.
 */
public class AgentCommunicatorHolder implements Communicator {
	private Agent agent;
	private SnmpCommunicator snmpCommunicator;
	private CommonPerfErdcParameters parameters;
	private EsxCommunicator esxCommunicator; 
	private WmiCommunicator wmiCommunicator;
    private HmcCommunicator hmcCommunicator;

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
	 * The checks run in a fixed order: WMI, SNMP, ESX, HMC, agent, then parameters. The first
	 * non-null field wins, so a holder with both WMI and an agent reports "WMI". Only the agent
	 * branch calls into another object to build its label.
	 */
	public String getIdentification() throws IOException {
		if(this.wmiCommunicator != null) {
			return "WMI";
		}
		
		if(this.snmpCommunicator != null) {
			return "SNMP Communicator";
		}
		
		if (this.esxCommunicator != null) {
			return "ESX3 Communicator";
		}

        if (this.hmcCommunicator != null) {
            return "HMC";
        }
		
		if(this.agent != null) {
			return "Agent: " + agent.getAgentVersion();
		}
		
		// With parameters set but no communicator present, the Novell label is reported.
		if(this.parameters != null)
		{
			return "Novell NRM";
		}
		
		// This is reached only when every field is null.
		return "no agent";
	}

	public CommonPerfErdcParameters getParameters() {
		return parameters;
	}
	public void setParameters(CommonPerfErdcParameters parameters) {
		this.parameters = parameters;
	}
	public EsxCommunicator getEsxCommunicator() {
		return esxCommunicator;
	}
	public void setEsxCommunicator(EsxCommunicator esxCommunicator) {
		this.esxCommunicator = esxCommunicator;
	}
	public WmiCommunicator getWmiCommunicator() {
		return wmiCommunicator;
	}
	public void setWmiCommunicator(WmiCommunicator communicator) {
		this.wmiCommunicator = communicator;
	}

    public HmcCommunicator getHmcCommunicator() {
        return hmcCommunicator;
    }

    public void setHmcCommunicator(HmcCommunicator hmcCommunicator) {
        this.hmcCommunicator = hmcCommunicator;
    }

}
