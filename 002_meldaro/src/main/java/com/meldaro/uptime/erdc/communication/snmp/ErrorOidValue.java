/*
 * Carries a failure message in place of data; the message can be null when the builder had no
 * error recorded, and the timestamp is always 0.
 */
package com.meldaro.uptime.erdc.communication.snmp;

import com.meldaro.uptime.erdc.communication.OidValue;

public class ErrorOidValue extends OidValue {

    private final String message;

    public ErrorOidValue(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public SnmpResultType getResultType() {
        return SnmpResultType.Error;
    }

    @Override
    public long getTimestamp() {
        return 0;
    }
}
