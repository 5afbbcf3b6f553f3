/*
 * Replacement for the iReasoning SNMP library (a commercial library no registry serves): a small
 * working version with only the members this project calls, handing the protocol work on to the
 * served org.snmp4j:snmp4j.
 */
package com.ireasoning.protocol.snmp;

import java.util.Arrays;

/**
 * An OBJECT IDENTIFIER. Written with a leading dot (".1.3.6.1.2.1.1.1.0"); the empty OID is
 * written as "". OIDs order component by component, a prefix before its children.
 */
public class SnmpOID extends SnmpDataType implements Comparable<SnmpOID> {
    private final int[] components;

    public SnmpOID() {
        this.components = new int[0];
    }

    /**
     * Takes dotted text, with or without the leading dot.
     */
    public SnmpOID(String oid) {
        String text = oid.trim();
        if (text.startsWith(".")) {
            text = text.substring(1);
        }
        if (text.isEmpty()) {
            this.components = new int[0];
        } else {
            String[] parts = text.split("\\.");
            this.components = new int[parts.length];
            for (int i = 0; i < parts.length; i++) {
                this.components[i] = (int) Long.parseLong(parts[i]);
            }
        }
    }

    public SnmpOID(int[] components) {
        this.components = components.clone();
    }

    public int[] getValue() {
        return components.clone();
    }

    public int getLength() {
        return components.length;
    }

    /**
     * The components from the given position to the end, e.g. the instance part of a column OID.
     */
    public SnmpOID suboid(int start) {
        return new SnmpOID(Arrays.copyOfRange(components, Math.min(start, components.length), components.length));
    }

    /**
     * True when the dotted text of this OID starts with the given text.
     */
    public boolean startsWith(String prefix) {
        return toString().startsWith(prefix);
    }

    public int getType() {
        return org.snmp4j.smi.SMIConstants.SYNTAX_OBJECT_IDENTIFIER;
    }

    org.snmp4j.smi.Variable toVariable() {
        return new org.snmp4j.smi.OID(components);
    }

    public int compareTo(SnmpOID other) {
        int common = Math.min(components.length, other.components.length);
        for (int i = 0; i < common; i++) {
            if (components[i] != other.components[i]) {
                return Long.compare(components[i] & 0xFFFFFFFFL, other.components[i] & 0xFFFFFFFFL);
            }
        }
        return components.length - other.components.length;
    }

    public boolean equals(Object other) {
        return other instanceof SnmpOID && Arrays.equals(components, ((SnmpOID) other).components);
    }

    public int hashCode() {
        return Arrays.hashCode(components);
    }

    public String toString() {
        StringBuilder text = new StringBuilder();
        for (int component : components) {
            text.append('.').append(component & 0xFFFFFFFFL);
        }
        return text.toString();
    }
}
