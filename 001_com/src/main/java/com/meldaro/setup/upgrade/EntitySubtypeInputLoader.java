/*
 * Loads one EntitySubtypeInput by id through an InstanceLoader bound to the given session. Call
 * setId first: the id field starts null and is handed to the loader unchanged.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.uptime.base.entity.EntitySubtypeInput;
import com.meldaro.uptime.base.entity.EntitySubtypeInputMetaData;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;

public class EntitySubtypeInputLoader {
    private Long id;

    public EntitySubtypeInput load(Session session) {
        InstanceLoader<EntitySubtypeInput> loader = new InstanceLoader<EntitySubtypeInput>(new EntitySubtypeInputMetaData());
        loader.setConnectorFromSession(session);
        loader.setId(id);
        EntitySubtypeInput loaded = loader.execute();
        return loaded;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
