/*
 * Same integer result as its parent, but flags the values as counters that roll over;
 * OidValueBuilder picks it for Counter32 and Counter64 responses.
 */
package com.meldaro.uptime.erdc.communication.snmp;

import com.meldaro.uptime.erdc.communication.OidIndex;

import java.math.BigInteger;
import java.util.Map;

public class BigIntegerWithRolloverOidValue extends BigIntegerOidValue {
    public BigIntegerWithRolloverOidValue(Map<OidIndex, BigInteger> processedValuesMap, long timestamp) {
        super(processedValuesMap, timestamp);
    }

    @Override
    public boolean isUnitWhichRollsOver() {
        return true;
    }
}
