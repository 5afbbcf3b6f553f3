/*
 * Replacement for the iReasoning SNMP library (a commercial library no registry serves): a small
 * working version with only the members this project calls, handing the protocol work on to the
 * served org.snmp4j:snmp4j.
 */
package com.ireasoning.protocol.snmp;

/**
 * An unsigned 32 bit value: Gauge32/Unsigned32, and the base of Counter32 and TimeTicks.
 */
public class SnmpUInt extends SnmpDataType {
    private final long value;

    public SnmpUInt(long value) {
        this.value = value & 0xFFFFFFFFL;
    }

    public long getValue() {
        return value;
    }

    public int getType() {
        return org.snmp4j.smi.SMIConstants.SYNTAX_GAUGE32;
    }

    org.snmp4j.smi.Variable toVariable() {
        return new org.snmp4j.smi.Gauge32(value);
    }

    public String toString() {
        return String.valueOf(value);
    }
}
