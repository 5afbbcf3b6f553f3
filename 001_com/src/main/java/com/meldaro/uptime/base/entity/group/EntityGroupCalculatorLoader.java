/*
 * Builds an EntityGroupCalculator from two queries on the given session: the child-to-parent group
 * map and the entity-to-group map. It does not call calculateTransitiveClosure, so group entity
 * lists hold only direct members until a caller does.
 */
package com.meldaro.uptime.base.entity.group;

import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.Map;

public class EntityGroupCalculatorLoader extends Loader<EntityGroupCalculator> {
    public EntityGroupCalculator load(Session session) {
        EntityGroupTreeLoader groupLoader = new EntityGroupTreeLoader();
        groupLoader.setConnectorFromSession(session);
        Map<Long, Long> groupTree = groupLoader.execute();

        EntityToEntityGroupMapLoader groupMapLoader = new EntityToEntityGroupMapLoader();
        groupMapLoader.setConnectorFromSession(session);
        Map<Long, Long> groupPerEntity = groupMapLoader.execute();

        return new EntityGroupCalculator(groupTree, groupPerEntity);
    }
}
