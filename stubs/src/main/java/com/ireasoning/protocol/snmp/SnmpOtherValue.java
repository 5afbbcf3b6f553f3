/*
 * Replacement for the iReasoning SNMP library (a commercial library no registry serves): a small
 * working version with only the members this project calls, handing the protocol work on to the
 * served org.snmp4j:snmp4j.
 */
package com.ireasoning.protocol.snmp;

/**
 * Any other received value (IpAddress, Opaque, NULL and the noSuchObject, noSuchInstance and
 * endOfMibView exceptions), kept as snmp4j gave it.
 */
class SnmpOtherValue extends SnmpDataType {
    private final org.snmp4j.smi.Variable variable;

    SnmpOtherValue(org.snmp4j.smi.Variable variable) {
        this.variable = variable;
    }

    public int getType() {
        return variable.getSyntax();
    }

    org.snmp4j.smi.Variable toVariable() {
        return variable;
    }

    public String toString() {
        return variable.toString();
    }
}
