/*
 * Replacement for the iReasoning SNMP library (a commercial library no registry serves): a small
 * working version with only the members this project calls, handing the protocol work on to the
 * served org.snmp4j:snmp4j.
 */
package com.ireasoning.protocol.snmp;

/**
 * The value of a variable binding. {@link #getType()} gives the ASN.1/BER tag of the SNMP type
 * (2 INTEGER, 4 OCTET STRING, 5 NULL, 6 OBJECT IDENTIFIER, 64 IpAddress, 65 Counter32,
 * 66 Gauge32/Unsigned32, 67 TimeTicks, 68 Opaque, 70 Counter64).
 */
public abstract class SnmpDataType {

    public abstract int getType();

    /**
     * The value as snmp4j holds it, for sending.
     */
    abstract org.snmp4j.smi.Variable toVariable();

    /**
     * Wraps a value received through snmp4j.
     */
    static SnmpDataType fromVariable(org.snmp4j.smi.Variable variable) {
        switch (variable.getSyntax()) {
        case org.snmp4j.smi.SMIConstants.SYNTAX_INTEGER:
            return new SnmpInt(variable.toInt());
        case org.snmp4j.smi.SMIConstants.SYNTAX_COUNTER32:
            return new SnmpCounter32(variable.toLong());
        case org.snmp4j.smi.SMIConstants.SYNTAX_GAUGE32:
            return new SnmpUInt(variable.toLong());
        case org.snmp4j.smi.SMIConstants.SYNTAX_TIMETICKS:
            return new SnmpTimeTicks(variable.toLong());
        case org.snmp4j.smi.SMIConstants.SYNTAX_COUNTER64:
            return new SnmpCounter64(new java.math.BigInteger(Long.toUnsignedString(variable.toLong())));
        case org.snmp4j.smi.SMIConstants.SYNTAX_OCTET_STRING:
            return new SnmpOctetString(((org.snmp4j.smi.OctetString) variable).getValue());
        case org.snmp4j.smi.SMIConstants.SYNTAX_OBJECT_IDENTIFIER:
            return new SnmpOID(((org.snmp4j.smi.OID) variable).getValue());
        default:
            return new SnmpOtherValue(variable);
        }
    }
}
