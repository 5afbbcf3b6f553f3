/*
 * Replacement for the iReasoning SNMP library (a commercial library no registry serves): a small
 * working version with only the members this project calls, handing the protocol work on to the
 * served org.snmp4j:snmp4j.
 */
package com.ireasoning.protocol.snmp;

/**
 * A variable binding: an OID and its value.
 */
public class SnmpVarBind {
    private final SnmpOID name;
    private final SnmpDataType value;

    public SnmpVarBind(SnmpOID name, SnmpDataType value) {
        this.name = name;
        this.value = value;
    }

    public SnmpVarBind(String name, SnmpDataType value) {
        this(new SnmpOID(name), value);
    }

    static SnmpVarBind fromVariableBinding(org.snmp4j.smi.VariableBinding binding) {
        return new SnmpVarBind(new SnmpOID(binding.getOid().getValue()), SnmpDataType.fromVariable(binding.getVariable()));
    }

    org.snmp4j.smi.VariableBinding toVariableBinding() {
        return new org.snmp4j.smi.VariableBinding(new org.snmp4j.smi.OID(name.getValue()), value.toVariable());
    }

    public SnmpOID getName() {
        return name;
    }

    public SnmpDataType getValue() {
        return value;
    }

    public String toString() {
        return name + ": " + value;
    }
}
