/*
 * Replacement for the iReasoning SNMP library (a commercial library no registry serves): a small
 * working version with only the members this project calls, handing the protocol work on to the
 * served org.snmp4j:snmp4j.
 */
package com.ireasoning.protocol.snmp;

import com.ireasoning.protocol.Listener;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.Snmp;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Receives SNMPv1 and SNMPv2c traps on a UDP port and hands each one to the listeners.
 */
public class SnmpTrapdSession {
    private final Snmp snmp;
    private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();

    public SnmpTrapdSession(int port) throws IOException {
        DefaultUdpTransportMapping transport = new DefaultUdpTransportMapping(new UdpAddress(port));
        this.snmp = new Snmp(transport);
        snmp.addCommandResponder(new CommandResponder() {
            public void processPdu(CommandResponderEvent event) {
                if (event.getPDU() == null) {
                    return;
                }
                SnmpTrap trap = SnmpTrap.fromPdu(event.getPDU());
                if (event.getPeerAddress() instanceof IpAddress) {
                    trap.setIpAddress(((IpAddress) event.getPeerAddress()).getInetAddress().getHostAddress());
                }
                for (Listener listener : listeners) {
                    listener.handleMsg(SnmpTrapdSession.this, trap);
                }
            }
        });
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * Starts listening and blocks, handing each trap to the listeners, until the thread is
     * interrupted.
     */
    public void waitForTrap() throws IOException, InterruptedException {
        snmp.listen();
        try {
            synchronized (this) {
                while (true) {
                    wait();
                }
            }
        } finally {
            snmp.close();
        }
    }
}
