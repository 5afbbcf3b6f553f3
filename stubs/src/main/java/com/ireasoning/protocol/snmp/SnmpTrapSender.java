/*
 * Replacement for the iReasoning SNMP library (a commercial library no registry serves): a small
 * working version with only the members this project calls, handing the protocol work on to the
 * served org.snmp4j:snmp4j.
 */
package com.ireasoning.protocol.snmp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Sends traps over UDP.
 */
public class SnmpTrapSender {

    private SnmpTrapSender() {
    }

    /**
     * Sends with the community "public".
     */
    public static void sendTrap(String host, int port, SnmpTrap trap, boolean isSnmpV1)
            throws UnknownHostException, SnmpEncodingException {
        sendTrap(host, port, trap, isSnmpV1, "public");
    }

    /**
     * Sends the trap as an SNMPv2c trap, or as an SNMPv1 enterprise-specific trap of the trap
     * OID's enterprise when isSnmpV1 is set.
     */
    public static void sendTrap(String host, int port, SnmpTrap trap, boolean isSnmpV1, String community)
            throws UnknownHostException, SnmpEncodingException {
        UdpAddress address = new UdpAddress(InetAddress.getByName(host), port);
        CommunityTarget target = new CommunityTarget(address, new OctetString(community == null ? "public" : community));
        PDU pdu;
        if (isSnmpV1) {
            PDUv1 v1 = new PDUv1();
            v1.setType(PDU.V1TRAP);
            v1.setEnterprise(new OID(trap.getTrapOID().getValue()));
            v1.setGenericTrap(PDUv1.ENTERPRISE_SPECIFIC);
            v1.setSpecificTrap(0);
            v1.setTimestamp(trap.getSysUpTime());
            for (SnmpVarBind varBind : trap.getVarBinds()) {
                v1.add(varBind.toVariableBinding());
            }
            target.setVersion(SnmpConstants.version1);
            pdu = v1;
        } else {
            target.setVersion(SnmpConstants.version2c);
            pdu = trap.toPdu();
        }
        Snmp snmp = null;
        try {
            snmp = new Snmp(new DefaultUdpTransportMapping());
            snmp.send(pdu, target);
        } catch (IOException e) {
            throw new SnmpEncodingException("Could not send the trap to " + address, e);
        } finally {
            if (snmp != null) {
                try {
                    snmp.close();
                } catch (IOException e) {
                    // nothing more to free
                }
            }
        }
    }
}
