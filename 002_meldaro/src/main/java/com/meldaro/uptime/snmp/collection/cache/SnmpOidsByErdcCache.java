/*
 * OID cache whose storage lives in a static map keyed by ERDC id. Every instance built for the
 * same id reads and writes the same per-id map. The constructor looks that map up once, and get
 * and put delegate straight to it.
 */
package com.meldaro.uptime.snmp.collection.cache;

import com.google.common.collect.Maps;
import com.meldaro.uptime.erdc.communication.OidValue;

import java.util.Map;
import java.util.concurrent.ConcurrentMap;

public class SnmpOidsByErdcCache implements OidCache {
    private final Map<String, OidValue> rawValuesForErdcInstance;

    public SnmpOidsByErdcCache(Long erdcId) {
        this.rawValuesForErdcInstance = SnmpRawValuesCache.getRawValuesForErdcInstance(erdcId);
    }

    @Override
    public OidValue get(String oid) {
        return this.rawValuesForErdcInstance.get(oid);
    }

    @Override
    public void put(String oid, OidValue freshValue) {
        this.rawValuesForErdcInstance.put(oid, freshValue);
    }

    private static class SnmpRawValuesCache {
        /**
         * Per-id maps are concurrent maps created on first request; nothing here ever removes
         * them.
         */
        private static final ConcurrentMap<Long, Map<String, OidValue>> erdcIdToRawValuesMap =
                Maps.newConcurrentMap();

        private static void initializeRawValuesForErdcInstance(final Long currentErdcId) {
            // containsKey alone could let two threads both create a map. putIfAbsent keeps only
            // the first one, and the get in the caller returns whichever won.
            if (!erdcIdToRawValuesMap.containsKey(currentErdcId)) {
                erdcIdToRawValuesMap.putIfAbsent(currentErdcId, Maps.<String, OidValue>newConcurrentMap());
            }
        }

        private static Map<String, OidValue> getRawValuesForErdcInstance(final Long currentErdcId) {
            initializeRawValuesForErdcInstance(currentErdcId);
            return erdcIdToRawValuesMap.get(currentErdcId);
        }
    }
}
