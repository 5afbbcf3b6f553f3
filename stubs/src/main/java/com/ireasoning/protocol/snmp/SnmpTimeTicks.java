/*
 * Replacement for the iReasoning SNMP library (a commercial library no registry serves): a small
 * working version with only the members this project calls, handing the protocol work on to the
 * served org.snmp4j:snmp4j.
 */
package com.ireasoning.protocol.snmp;

/**
 * A TimeTicks value (hundredths of a second); shown as its number of ticks.
 */
public class SnmpTimeTicks extends SnmpUInt {

    public SnmpTimeTicks(long value) {
        super(value);
    }

    public int getType() {
        return org.snmp4j.smi.SMIConstants.SYNTAX_TIMETICKS;
    }

    org.snmp4j.smi.Variable toVariable() {
        return new org.snmp4j.smi.TimeTicks(getValue());
    }
}
