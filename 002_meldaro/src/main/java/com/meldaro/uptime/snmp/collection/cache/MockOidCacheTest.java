/*
 * Stores a single-entry StringOidValue in MockOidCache under an OID string. It then checks that
 * get returns it with the same single index-to-value mapping.
 */
package com.meldaro.uptime.snmp.collection.cache;

import com.google.common.collect.Maps;
import com.meldaro.uptime.erdc.communication.OidIndex;
import com.meldaro.uptime.erdc.communication.snmp.StringOidValue;

import java.util.Date;
import java.util.Map;

import junit.framework.Assert;

import org.junit.Test;

public class MockOidCacheTest {

    @Test
    public void testSingleStringOid() {
        MockOidCache cache = new MockOidCache();
        Map<OidIndex, String> rawValues = Maps.newHashMap();
        OidIndex oidIndex = OidIndex.Default;
        rawValues.put(oidIndex, "eth0");
        // The timestamp is new Date(100).getTime(), which is 100 ms; the test never checks it.
        cache.add(".1.2.3.4.5.6", new StringOidValue(rawValues, new Date(100).getTime()));

        // The cast holds because the object stored under this key is a StringOidValue and the map
        // hands back that same reference.
        StringOidValue cached = (StringOidValue)cache.get(".1.2.3.4.5.6");
        Map<OidIndex, String> values = cached.getValue();
        Assert.assertEquals(1, values.size());
        String cachedValue = values.get(oidIndex);
        Assert.assertEquals("eth0", cachedValue);
    }
}
