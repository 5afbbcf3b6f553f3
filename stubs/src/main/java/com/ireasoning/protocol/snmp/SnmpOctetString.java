/*
 * Replacement for the iReasoning SNMP library (a commercial library no registry serves): a small
 * working version with only the members this project calls, handing the protocol work on to the
 * served org.snmp4j:snmp4j.
 */
package com.ireasoning.protocol.snmp;

import java.nio.charset.StandardCharsets;

/**
 * An OCTET STRING value. Shown as text when every byte is printable, else as hex bytes
 * separated by spaces.
 */
public class SnmpOctetString extends SnmpDataType {
    private final byte[] value;

    public SnmpOctetString(String value) {
        this.value = value.getBytes(StandardCharsets.UTF_8);
    }

    public SnmpOctetString(byte[] value) {
        this.value = value.clone();
    }

    public byte[] getValue() {
        return value.clone();
    }

    public int getType() {
        return org.snmp4j.smi.SMIConstants.SYNTAX_OCTET_STRING;
    }

    org.snmp4j.smi.Variable toVariable() {
        return new org.snmp4j.smi.OctetString(value);
    }

    public String toString() {
        org.snmp4j.smi.OctetString octets = new org.snmp4j.smi.OctetString(value);
        if (octets.isPrintable()) {
            return new String(value, StandardCharsets.UTF_8);
        }
        return octets.toHexString(' ');
    }
}
