/*
 * Replacement for the iReasoning SNMP library (a commercial library no registry serves): a small
 * working version with only the members this project calls, handing the protocol work on to the
 * served org.snmp4j:snmp4j.
 */
package com.ireasoning.protocol.snmp;

import java.math.BigInteger;

/**
 * A Counter64 value.
 */
public class SnmpCounter64 extends SnmpDataType {
    private final BigInteger value;

    public SnmpCounter64(BigInteger value) {
        this.value = value;
    }

    public BigInteger getValue() {
        return value;
    }

    public int getType() {
        return org.snmp4j.smi.SMIConstants.SYNTAX_COUNTER64;
    }

    org.snmp4j.smi.Variable toVariable() {
        return new org.snmp4j.smi.Counter64(value.longValue());
    }

    public String toString() {
        return value.toString();
    }
}
