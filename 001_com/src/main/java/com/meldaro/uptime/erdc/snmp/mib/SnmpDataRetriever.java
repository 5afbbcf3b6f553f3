/*
 * Base for the MIB retrievers: holds the communicator passed at construction and asks it for a
 * session each time getSnmpSession is called.
 */
package com.meldaro.uptime.erdc.snmp.mib;

import com.ireasoning.protocol.snmp.SnmpSession;
import com.meldaro.uptime.erdc.communication.SnmpCommunicator;

public abstract class SnmpDataRetriever {
    private SnmpCommunicator communicator;

    protected SnmpSession getSnmpSession() {
	return this.communicator.getSession();
    }

    public SnmpDataRetriever(SnmpCommunicator communicator) {
	this.communicator = communicator;
    }

    public SnmpCommunicator getCommunicator() {
	return this.communicator;
    }
}
