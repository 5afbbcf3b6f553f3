/*
 * Unchecked error that VarBindsCollector throws with the SnmpErrorChecker message.
 */
package com.meldaro.uptime.erdc.communication.snmp;

public class SnmpRequestException extends RuntimeException {

    public SnmpRequestException(String errorMessage) {
        super(errorMessage);
    }

}
