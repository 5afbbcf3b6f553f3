/*
 * Replacement for the iReasoning SNMP library (a commercial library no registry serves): a small
 * working version with only the members this project calls, handing the protocol work on to the
 * served org.snmp4j:snmp4j.
 */
package com.ireasoning.protocol.snmp;

/**
 * Thrown when a message cannot be encoded for sending.
 */
public class SnmpEncodingException extends Exception {
    public SnmpEncodingException(String message, Throwable cause) {
        super(message, cause);
    }
}
