/*
 * Sends one SNMP trap, built with an empty OID, to port 161 on localhost, the same port that
 * SnmpTrapTestApp listens on.
 */
package com.meldaro.uptime.functionaltest;

import com.ireasoning.protocol.snmp.SnmpEncodingException;
import com.ireasoning.protocol.snmp.SnmpOID;
import com.ireasoning.protocol.snmp.SnmpTrap;
import com.ireasoning.protocol.snmp.SnmpTrapSender;

import java.net.UnknownHostException;

public class SnmpTrapSenderExample {

    public static void main(final String[] args) throws UnknownHostException, SnmpEncodingException {
        final SnmpTrap trap = new SnmpTrap(1L, new SnmpOID());
        SnmpTrapSender.sendTrap("localhost", 161, trap, false);
    }

}
