/*
 * Base type for a polled OID result, giving its SNMP result type and timestamp.
 */
package com.meldaro.uptime.erdc.communication;

import com.meldaro.uptime.erdc.communication.snmp.SnmpResultType;

public  abstract class OidValue {

    public abstract SnmpResultType getResultType();

    public abstract long getTimestamp();

    public boolean isUnitWhichRollsOver() {
        return false;
    }

}
