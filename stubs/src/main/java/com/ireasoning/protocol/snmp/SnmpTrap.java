/*
 * Replacement for the iReasoning SNMP library (a commercial library no registry serves): a small
 * working version with only the members this project calls, handing the protocol work on to the
 * served org.snmp4j:snmp4j.
 */
package com.ireasoning.protocol.snmp;

import com.ireasoning.protocol.Msg;

import java.util.List;

/**
 * An SNMPv2 trap: the sender's sysUpTime, the trap OID and the bound variables. A received trap
 * also carries the address it came from.
 */
public class SnmpTrap extends Msg {
    /**
     * snmpTrapEnterprise.0, naming the enterprise a trap belongs to.
     */
    public static final SnmpOID SNMP_TRAP_ENTERPRISE_OID = new SnmpOID(".1.3.6.1.6.3.1.1.4.3.0");

    private final long sysUpTime;
    private final SnmpOID trapOid;
    private final SnmpVarBind[] varBinds;
    private String ipAddress;

    public SnmpTrap(long sysUpTime, SnmpOID trapOid) {
        this(sysUpTime, trapOid, new SnmpVarBind[0]);
    }

    public SnmpTrap(long sysUpTime, SnmpOID trapOid, SnmpVarBind[] varBinds) {
        this.sysUpTime = sysUpTime;
        this.trapOid = trapOid;
        this.varBinds = varBinds;
    }

    public int getType() {
        return org.snmp4j.PDU.TRAP;
    }

    public long getSysUpTime() {
        return sysUpTime;
    }

    public SnmpOID getTrapOID() {
        return trapOid;
    }

    public SnmpVarBind[] getVarBinds() {
        return varBinds;
    }

    /**
     * The address a received trap came from; null for a trap made here.
     */
    public String getIpAddress() {
        return ipAddress;
    }

    void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    /**
     * The trap as an SNMPv2 trap PDU: sysUpTime.0 and snmpTrapOID.0 first, then the variables.
     */
    org.snmp4j.PDU toPdu() {
        org.snmp4j.PDU pdu = new org.snmp4j.PDU();
        pdu.setType(org.snmp4j.PDU.TRAP);
        pdu.add(new org.snmp4j.smi.VariableBinding(org.snmp4j.mp.SnmpConstants.sysUpTime,
                new org.snmp4j.smi.TimeTicks(sysUpTime)));
        pdu.add(new org.snmp4j.smi.VariableBinding(org.snmp4j.mp.SnmpConstants.snmpTrapOID,
                new org.snmp4j.smi.OID(trapOid.getValue())));
        for (SnmpVarBind varBind : varBinds) {
            pdu.add(varBind.toVariableBinding());
        }
        return pdu;
    }

    /**
     * Reads a received trap PDU; an SNMPv1 trap keeps its enterprise as the trap OID.
     */
    static SnmpTrap fromPdu(org.snmp4j.PDU pdu) {
        long upTime = 0;
        SnmpOID oid = new SnmpOID();
        List<SnmpVarBind> others = new java.util.ArrayList<SnmpVarBind>();
        if (pdu instanceof org.snmp4j.PDUv1) {
            upTime = ((org.snmp4j.PDUv1) pdu).getTimestamp();
            oid = new SnmpOID(((org.snmp4j.PDUv1) pdu).getEnterprise().getValue());
        }
        for (org.snmp4j.smi.VariableBinding binding : pdu.getVariableBindings()) {
            if (binding.getOid().equals(org.snmp4j.mp.SnmpConstants.sysUpTime)) {
                upTime = binding.getVariable().toLong();
            } else if (binding.getOid().equals(org.snmp4j.mp.SnmpConstants.snmpTrapOID)) {
                oid = new SnmpOID(((org.snmp4j.smi.OID) binding.getVariable()).getValue());
            } else {
                others.add(SnmpVarBind.fromVariableBinding(binding));
            }
        }
        return new SnmpTrap(upTime, oid, others.toArray(new SnmpVarBind[others.size()]));
    }

    public String toString() {
        return "trap " + trapOid + " (sysUpTime " + sysUpTime + ") " + java.util.Arrays.toString(varBinds);
    }
}
