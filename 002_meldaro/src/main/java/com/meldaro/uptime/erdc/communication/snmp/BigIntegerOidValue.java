/*
 * Holds integer SNMP results keyed by OID index, together with the time they were collected, and
 * reports the Integer result type.
 */
package com.meldaro.uptime.erdc.communication.snmp;

import com.google.common.collect.ImmutableMap;
import com.meldaro.uptime.erdc.communication.OidIndex;
import com.meldaro.uptime.erdc.communication.OidValue;

import java.math.BigInteger;
import java.util.Map;

public class BigIntegerOidValue extends OidValue {

    private final ImmutableMap<OidIndex, BigInteger> indexToValuesMap;
    private final long timestamp;

    public BigIntegerOidValue(Map<OidIndex, BigInteger> processedValuesMap, long timestamp) {
        // copyOf snapshots the map in its iteration order, so the caller's later changes are not
        // seen; null keys or values make it throw.
        this.indexToValuesMap = ImmutableMap.copyOf(processedValuesMap);
        this.timestamp = timestamp;
    }

    public Map<OidIndex, BigInteger> getValue() {
        return indexToValuesMap;
    }

    @Override
    public SnmpResultType getResultType() {
        return SnmpResultType.Integer;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }
}
