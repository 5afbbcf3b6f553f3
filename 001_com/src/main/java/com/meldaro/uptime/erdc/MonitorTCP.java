/*
 * Checks a TCP service either by sending a line and recording the reply, or, when no string is
 * configured, by opening a socket. Connection settings come from the base monitor through a
 * freshly built SocketCommunicator on each run.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.baseclass.Monitor;
import com.meldaro.uptime.plugins.SocketCommunicator;

import org.apache.log4j.Logger;

public class MonitorTCP extends Monitor {
    public static Logger    logger     = Logger.getLogger(MonitorTCP.class);
    /**
     * Stays "" when the "string_to_send" parameter is missing; "" selects the connect-only path in
     * monitor().
     */
    private String          sendString = "";

    @Override
    public void setParameters(Parameters params, Long instanceId) {
        super.setParameters(params, instanceId);
        sendString = parameters.getStringParameter("string_to_send");
        if (sendString == null)
            sendString = "";
    }

    @Override
    protected void monitor() throws Exception {
        SocketCommunicator communicator = getSocketCommunicator();
    	if (!sendString.equals("")) {
            // A newline is appended to the configured string before sending, and the reply is
            // stored as a variable before processResponse sets the result.
            String recvString = communicator.sendStringWaitForResponse(sendString + "\n");
            addVariable("string_to_receive", recvString);

    		processResponse(recvString);

    	} else {
    		// just try to connect to it
    		try {
    			communicator.getSocket();
    			setState(ErdcTransientState.OK);
    			setMessage("Connected to socket.");
    		} catch (Exception e) {
    			setState(ErdcTransientState.CRIT);
    			setMessage("Failed to connect to socket: " + e.getMessage());
    		}
    	}	
    }

	/**
	 * Protected so a subclass can judge the reply; this version sets TBD and reports the reply
	 * length, and fails with an exception if the reply is null.
	 */
	protected void processResponse(String recvString) {
		setState(ErdcTransientState.TBD);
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
