/*
 * Immutable string reading with a timestamp: a copy of the index-to-value map taken at
 * construction, always reported as the String result type.
 */
package com.meldaro.uptime.erdc.communication.snmp;

import com.google.common.collect.ImmutableMap;
import com.meldaro.uptime.erdc.communication.OidIndex;
import com.meldaro.uptime.erdc.communication.OidValue;

import java.util.Map;

public class StringOidValue extends OidValue {

    private final ImmutableMap<OidIndex, String> indexToValuesMap;
    private final long timestamp;

    public StringOidValue(Map<OidIndex, String> processedValuesMap, long timestamp) {
        // copyOf detaches this map from the caller's and rejects null keys or values with
        // NullPointerException.
        this.indexToValuesMap = ImmutableMap.copyOf(processedValuesMap);
        this.timestamp = timestamp;
    }

    public Map<OidIndex, String> getValue() {
        return indexToValuesMap;
    }

    @Override
    public SnmpResultType getResultType() {
        return SnmpResultType.String;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

}
