/*
 * Replacement for the iReasoning SNMP library (a commercial library no registry serves): a small
 * working version with only the members this project calls, handing the protocol work on to the
 * served org.snmp4j:snmp4j.
 */
package com.ireasoning.protocol.snmp;

import com.ireasoning.protocol.Msg;

import java.util.List;

/**
 * A PDU received from an agent.
 */
public class SnmpPdu extends Msg {
    private final int type;
    private final int errorStatus;
    private final SnmpVarBind[] varBinds;

    SnmpPdu(int type, int errorStatus, SnmpVarBind[] varBinds) {
        this.type = type;
        this.errorStatus = errorStatus;
        this.varBinds = varBinds;
    }

    static SnmpPdu fromPdu(org.snmp4j.PDU pdu) {
        List<? extends org.snmp4j.smi.VariableBinding> bindings = pdu.getVariableBindings();
        SnmpVarBind[] varBinds = new SnmpVarBind[bindings.size()];
        for (int i = 0; i < varBinds.length; i++) {
            varBinds[i] = SnmpVarBind.fromVariableBinding(bindings.get(i));
        }
        return new SnmpPdu(pdu.getType(), pdu.getErrorStatus(), varBinds);
    }

    /**
     * The PDU type as snmp4j numbers it (e.g. org.snmp4j.PDU.RESPONSE, org.snmp4j.PDU.REPORT).
     */
    public int getType() {
        return type;
    }

    public int getErrorStatus() {
        return errorStatus;
    }

    public String getErrorStatusString() {
        return org.snmp4j.PDU.toErrorStatusText(errorStatus);
    }

    /**
     * A report PDU answers an SNMPv3 request whose user, keys or engine the agent refused; its
     * binding names the usmStats counter of the reason (see {@link AgentUsmStats}).
     */
    public boolean isSnmpV3AuthenticationFailed() {
        return type == org.snmp4j.PDU.REPORT;
    }

    /**
     * For a report, the usmStats counter the agent named (e.g. "SNMPv3 report: wrong digests");
     * otherwise the error status text.
     */
    public String getErrorString() {
        if (isSnmpV3AuthenticationFailed()) {
            SnmpOID reason = varBinds.length > 0 ? varBinds[0].getName() : new SnmpOID();
            if (reason.equals(AgentUsmStats.USM_STATS_UNSUPPORTED_SEC_LEVELS)) {
                return "SNMPv3 report: unsupported security level";
            } else if (reason.equals(AgentUsmStats.USM_STATS_NOT_IN_TIME_WINDOWS)) {
                return "SNMPv3 report: not in time window";
            } else if (reason.equals(AgentUsmStats.USM_STATS_UNKNOWN_USER_NAMES)) {
                return "SNMPv3 report: unknown user name";
            } else if (reason.equals(AgentUsmStats.USM_STATS_UNKNOWN_ENGINE_IDS)) {
                return "SNMPv3 report: unknown engine id";
            } else if (reason.equals(AgentUsmStats.USM_STATS_WRONG_DIGESTS)) {
                return "SNMPv3 report: wrong digests";
            } else if (reason.equals(AgentUsmStats.USM_STATS_DECRYPTION_ERRORS)) {
                return "SNMPv3 report: decryption errors";
            }
            return "SNMPv3 report: " + reason;
        }
        return getErrorStatusString();
    }

    public SnmpVarBind[] getVarBinds() {
        return varBinds;
    }

    public int getVarBindCount() {
        return varBinds.length;
    }

    public SnmpVarBind getVarBind(int index) {
        return varBinds[index];
    }

    public SnmpVarBind getFirstVarBind() {
        return varBinds.length > 0 ? varBinds[0] : null;
    }

    public String toString() {
        return java.util.Arrays.toString(varBinds);
    }
}
