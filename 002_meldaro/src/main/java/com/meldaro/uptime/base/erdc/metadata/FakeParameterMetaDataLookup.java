/*
 * Replaces the lookup of an entity's base name with an in-memory map filled by addHost, so the
 * parameter group dispatch in the superclass can run without the entity loader; an entity never
 * added resolves to null.
 */
package com.meldaro.uptime.base.erdc.metadata;

import com.meldaro.uptime.base.entity.UptimeHost;

import java.util.HashMap;
import java.util.Map;

public class FakeParameterMetaDataLookup extends ParameterMetaDataLookup {
    private final Map<Long, String> hostMap = new HashMap<Long, String>();

    public void addHost(UptimeHost host, String baseName) {
        hostMap.put(host.getHostId(), baseName);
    }

    @Override
    protected String getEntityBaseName(Long entityId) {
        String name = hostMap.get(entityId);
        return name;
    }
}
