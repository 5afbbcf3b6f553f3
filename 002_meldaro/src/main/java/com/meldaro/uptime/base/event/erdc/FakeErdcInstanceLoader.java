/*
 * Loads ErdcInstanceWrapper objects from an in-memory map keyed by instance id instead of the
 * database. Both load variants ignore any session and return null for an id that is not in the
 * map.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.database.Session;

import java.util.HashMap;
import java.util.Map;

public class FakeErdcInstanceLoader extends ErdcInstanceWrapperLoader {
    private final Map<Long, ErdcInstanceWrapper> map = new HashMap<Long, ErdcInstanceWrapper>();

    @Override
    public ErdcInstanceWrapper load(Session session) {
        return map.get(instanceId);
    }

    @Override
    public ErdcInstanceWrapper load() {
        return map.get(instanceId);
    }

    @Override
    public void setInstanceId(Long instanceId) {
       this.instanceId = instanceId;
    }
}
