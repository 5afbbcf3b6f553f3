/*
 * Loads every entity_view row as an EntityView, letting a generic InstanceListLoader build and
 * fill the rows from EntityViewTable metadata over the session's connection.
 */
package com.meldaro.uptime.base.entity.views;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class EntityViewSlimListLoader extends Loader<List<EntityView>> {

    @Override
    public List<EntityView> load(Session session) {
        InstanceListLoader<EntityView> listLoader = new InstanceListLoader<>(new EntityViewTable());
        listLoader.setConnectorFromSession(session);
        return listLoader.execute();
    }
}
