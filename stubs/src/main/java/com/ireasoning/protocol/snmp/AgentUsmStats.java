/*
 * Replacement for the iReasoning SNMP library (a commercial library no registry serves): a small
 * working version with only the members this project calls, handing the protocol work on to the
 * served org.snmp4j:snmp4j.
 */
package com.ireasoning.protocol.snmp;

/**
 * The usmStats counters (RFC 3414) an agent names in a report PDU when it refuses an SNMPv3
 * request.
 */
public class AgentUsmStats {
    public static final SnmpOID USM_STATS_UNSUPPORTED_SEC_LEVELS = new SnmpOID(".1.3.6.1.6.3.15.1.1.1.0");
    public static final SnmpOID USM_STATS_NOT_IN_TIME_WINDOWS = new SnmpOID(".1.3.6.1.6.3.15.1.1.2.0");
    public static final SnmpOID USM_STATS_UNKNOWN_USER_NAMES = new SnmpOID(".1.3.6.1.6.3.15.1.1.3.0");
    public static final SnmpOID USM_STATS_UNKNOWN_ENGINE_IDS = new SnmpOID(".1.3.6.1.6.3.15.1.1.4.0");
    public static final SnmpOID USM_STATS_WRONG_DIGESTS = new SnmpOID(".1.3.6.1.6.3.15.1.1.5.0");
    public static final SnmpOID USM_STATS_DECRYPTION_ERRORS = new SnmpOID(".1.3.6.1.6.3.15.1.1.6.0");

    private AgentUsmStats() {
    }
}
