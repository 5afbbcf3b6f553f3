/*
 * In-memory OidCache backed by a plain HashMap, for tests that need to preload values.
 */
package com.meldaro.uptime.snmp.collection.cache;

import com.google.common.collect.Maps;
import com.meldaro.uptime.erdc.communication.OidValue;

import java.util.Map;

public class MockOidCache implements OidCache {
    private final Map<String, OidValue> fakedCache;

    public MockOidCache() {
        fakedCache = Maps.newHashMap();
    }

    /**
     * Has the same effect as put: it seeds or overwrites the value for an OID. get returns null
     * for OIDs never added.
     */
    public void add(String oid, OidValue oidValue) {
        fakedCache.put(oid, oidValue);
    }

    @Override
    public OidValue get(String oid) {
        OidValue value = fakedCache.get(oid);
        return value;
    }

    @Override
    public void put(String oid, OidValue currentValue) {
        fakedCache.put(oid, currentValue);
    }
}
