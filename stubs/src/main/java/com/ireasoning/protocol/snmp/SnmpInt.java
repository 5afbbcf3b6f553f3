/*
 * Replacement for the iReasoning SNMP library (a commercial library no registry serves): a small
 * working version with only the members this project calls, handing the protocol work on to the
 * served org.snmp4j:snmp4j.
 */
package com.ireasoning.protocol.snmp;

/**
 * An INTEGER (Integer32) value.
 */
public class SnmpInt extends SnmpDataType {
    private final int value;

    public SnmpInt(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getType() {
        return org.snmp4j.smi.SMIConstants.SYNTAX_INTEGER;
    }

    org.snmp4j.smi.Variable toVariable() {
        return new org.snmp4j.smi.Integer32(value);
    }

    public String toString() {
        return String.valueOf(value);
    }
}
