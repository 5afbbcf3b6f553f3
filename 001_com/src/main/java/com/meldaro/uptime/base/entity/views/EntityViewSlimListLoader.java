/*
 * Loads entity_view rows as EntityView objects through a list loader built on EntityViewMetaData,
 * running on the connector of the session passed in, with no filter set.
 */
package com.meldaro.uptime.base.entity.views;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class EntityViewSlimListLoader extends Loader<List<EntityView>> {
    @Override
    public List<EntityView> load(Session session) {
        InstanceListLoader<EntityView> listLoader = new InstanceListLoader<EntityView>(new EntityViewMetaData());
        // Must come before execute so the query runs on the caller's session connection.
        listLoader.setConnectorFromSession(session);
        return listLoader.execute();
    }
}
