/*
 * Replacement for the iReasoning SNMP library (a commercial library no registry serves): a small
 * working version with only the members this project calls, handing the protocol work on to the
 * served org.snmp4j:snmp4j.
 */
package com.ireasoning.protocol;

import java.io.IOException;

/**
 * Thrown when an agent does not answer within the session's timeout.
 */
public class TimeoutException extends IOException {
    public TimeoutException(String message) {
        super(message);
    }
}
