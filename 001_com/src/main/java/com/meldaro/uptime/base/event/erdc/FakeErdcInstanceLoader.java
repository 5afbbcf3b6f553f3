/*
 * Serves ErdcInstanceWrapper objects from a private map keyed by the inherited instance id. Both
 * load methods ignore any session, and HashMap.get returns null for an id with no entry.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.database.Session;

import java.util.HashMap;
import java.util.Map;

public class FakeErdcInstanceLoader extends ErdcInstanceWrapperLoader {

    private Map<Long, ErdcInstanceWrapper> map = new HashMap<Long, ErdcInstanceWrapper>();

    @Override
    public ErdcInstanceWrapper load(Session session) {
        return map.get(instanceId);
    }

    @Override
    public ErdcInstanceWrapper load() {
        return map.get(instanceId);
    }

    @Override
    public void setInstanceId(Long id) {
        this.instanceId = id;
    }
}
