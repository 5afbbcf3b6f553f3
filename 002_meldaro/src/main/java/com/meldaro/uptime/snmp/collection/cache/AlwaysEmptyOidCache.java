/*
 * OidCache that holds nothing: get always returns null and put discards its value; share it
 * through the single Instance field.
 */
package com.meldaro.uptime.snmp.collection.cache;

import com.meldaro.uptime.erdc.communication.OidValue;

public class AlwaysEmptyOidCache implements OidCache {
    public static final AlwaysEmptyOidCache Instance = new AlwaysEmptyOidCache();

    @Override
    public OidValue get(String oid) {
        return null;
    }

    @Override
    public void put(String oid, OidValue currentValue) {
    }
}
