/*
 * Cache of OidValue objects keyed by OID string, read by get and replaced by put.
 */
package com.meldaro.uptime.snmp.collection.cache;

import com.meldaro.uptime.erdc.communication.OidValue;

public interface OidCache {
    OidValue get(String oid);

    void put(String oid, OidValue currentValue);
}
