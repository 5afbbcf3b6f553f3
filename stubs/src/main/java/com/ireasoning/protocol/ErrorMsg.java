/*
 * Replacement for the iReasoning SNMP library (a commercial library no registry serves): a small
 * working version with only the members this project calls, handing the protocol work on to the
 * served org.snmp4j:snmp4j.
 */
package com.ireasoning.protocol;

/**
 * Handed to a listener in place of a response when a request failed (timeout, I/O error).
 */
public class ErrorMsg extends Msg {
    public static final int TYPE = -99999;

    private final String errorString;

    public ErrorMsg(String errorString) {
        this.errorString = errorString;
    }

    public int getType() {
        return TYPE;
    }

    public String getErrorString() {
        return errorString;
    }

    public String toString() {
        return errorString;
    }
}
