/*
 * Passes the current SNMP value through unchanged when its result type is Integer, and otherwise
 * replaces it with an ErrorOidValue; the previous value plays no part in the result.
 */
package com.meldaro.uptime.snmp.collection.postprocessing;

import com.meldaro.uptime.erdc.communication.OidValue;
import com.meldaro.uptime.erdc.communication.snmp.ErrorOidValue;
import com.meldaro.uptime.erdc.communication.snmp.SnmpResultType;

public class RawProcessorBasedOnCache implements SnmpValuePostProcessor {

    @Override
    public OidValue process(OidValue prev, OidValue current) {
        if (isValid(current)) {
            return current;
        } else {
            return new ErrorOidValue("Current value is not valid");
        }
    }

    private boolean isValid(OidValue current) {
        return current.getResultType() == SnmpResultType.Integer;
    }

}
