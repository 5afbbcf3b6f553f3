/*
 * Probes a TCP port, optionally over SSL, through a SocketCommunicator set up with the monitor's
 * host, port and timeout. When no send string is configured and no simple rule reads
 * string_to_return, opening the socket alone decides OK or CRIT. Otherwise the send string plus a
 * newline is sent, and the reply is stored as the string_to_return variable for the rules to test.
 * setParameters runs the base setup before reading string_to_send.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.rule.ERDCSimpleRule;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.baseclass.MonitorWithMonitorVariables;
import com.meldaro.uptime.plugins.SocketCommunicator;

import java.util.List;

public class MonitorTCP extends MonitorWithMonitorVariables {

    private String sendString;

    public MonitorTCP() {
        sendString = "";
    }

    @Override
    public void setParameters(Parameters parameters, Long monitorId) {
        super.setParameters(parameters, monitorId);

        // A missing string_to_send parameter becomes an empty string, so monitor's comparison and
        // concatenation never see null.
        sendString = this.parameters.getStringParameter("string_to_send");
        if (sendString == null) {
            sendString = "";
        }
    }

    @Override
    protected void monitor() throws Exception {
        SocketCommunicator communicator = getSocketCommunicator();

        // Both conditions must hold: if a rule tests string_to_return, even an empty send string
        // goes out so that there is a response to evaluate.
        if ("".equals(sendString) && isExpectingNothing()) {
            try {
                communicator.getSocket();
                setState(ErdcTransientState.OK);
                setMessage("Connected to socket.");
            } catch (Exception e) {
                setState(ErdcTransientState.CRIT);
                setMessage("Failed to connect to socket: " + e.getMessage());
            }
        } else {
            // The newline is always appended, so an empty sendString still sends a single line
            // break.
            String recvString = communicator.sendStringWaitForResponse(sendString + "\n");
            addVariable("string_to_return", recvString);
            processResponse(recvString);
        }
    }

    /**
     * Returns true only when no simple rule of the instance names string_to_return; an empty rule
     * list also counts as expecting nothing.
     */
    private boolean isExpectingNothing() {
        List<ERDCSimpleRule> simpleRules = erdcInstance.getSimpleRules();
        for(ERDCSimpleRule erdcSimpleRule : simpleRules) {
            String parameterName = erdcSimpleRule.getParameterName();
            if("string_to_return".equals(parameterName)) {
                return false;
            }
        }
        return true;
    }

    private void processResponse(String recvString) {
        setMessage("Received " + recvString.length() + " characters in response to '" + sendString + "' from " + getHostname() + " on port " + getPort());
    }

    private SocketCommunicator getSocketCommunicator() {
		SocketCommunicator communicator = new SocketCommunicator();
		communicator.setHostname(getHostname());
		communicator.setPort(getPort());
		communicator.setUseSsl(isUsingSsl());
		communicator.setTimeout(getTimeout());
		return communicator;
	}


}
