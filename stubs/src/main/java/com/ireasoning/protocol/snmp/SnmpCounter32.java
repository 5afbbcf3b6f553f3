/*
 * Replacement for the iReasoning SNMP library (a commercial library no registry serves): a small
 * working version with only the members this project calls, handing the protocol work on to the
 * served org.snmp4j:snmp4j.
 */
package com.ireasoning.protocol.snmp;

/**
 * A Counter32 value.
 */
public class SnmpCounter32 extends SnmpUInt {

    public SnmpCounter32(long value) {
        super(value);
    }

    public int getType() {
        return org.snmp4j.smi.SMIConstants.SYNTAX_COUNTER32;
    }

    org.snmp4j.smi.Variable toVariable() {
        return new org.snmp4j.smi.Counter32(getValue());
    }
}
