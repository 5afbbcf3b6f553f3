/*
 * Loads one EntitySubType by id through an InstanceLoader bound to the session. EntitySubTypeAdder
 * and EntitySubtypeRenamer treat a null result as absent. Call setId before load.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypeMetaData;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;

public class EntitySubtypeLoader {
    private Long id;

    public EntitySubType load(Session session) {
        InstanceLoader<EntitySubType> loader = new InstanceLoader<EntitySubType>(new EntitySubTypeMetaData());
        loader.setConnectorFromSession(session);
        loader.setId(id);
        EntitySubType loaded = loader.execute();
        return loaded;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
