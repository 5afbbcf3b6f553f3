/*
 * Loads the list of views through EntityViewSlimListLoader with the same session and indexes it by
 * view id in a new HashMap.
 */
package com.meldaro.uptime.base.entity.views;

import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntityViewSlimMapLoader extends Loader<Map<Long, EntityView>> {
    @Override
    public Map<Long, EntityView> load(Session session) {
        EntityViewSlimListLoader listLoader = new EntityViewSlimListLoader();
        List<EntityView> slimViews = listLoader.load(session);

        Map<Long, EntityView> map = new HashMap<Long, EntityView>();

        for (EntityView slimView : slimViews) {
            // If two views share an id, the later one in list order replaces the earlier; a null
            // id becomes the map's null key.
            map.put(slimView.getId(), slimView);
        }

        return map;
    }
}
