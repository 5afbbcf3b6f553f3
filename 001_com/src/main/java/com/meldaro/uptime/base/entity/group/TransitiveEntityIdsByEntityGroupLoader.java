/*
 * Resolves a group id to the entity ids from the group calculator's descendant lookup, building a
 * new calculator from the session on every load call.
 */
package com.meldaro.uptime.base.entity.group;

import com.meldaro.uptime.base.servicegroup.association.EntityIdCollectionByGroupLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.Collection;

public class TransitiveEntityIdsByEntityGroupLoader extends Loader<Collection<Long>> implements EntityIdCollectionByGroupLoader {

    private Long groupId;

    @Override
    public Collection<Long> load(Session session) {
        EntityGroupCalculatorLoader calcLoader = new EntityGroupCalculatorLoader();
        EntityGroupCalculator calc = calcLoader.load(session);
        // setEntityGroupId must be called before load, otherwise groupId reaches the calculator as
        // null.
        return calc.getDescendantEntityIdsByGroup(groupId);
    }

    public void setEntityGroupId(Long groupId) {
        this.groupId = groupId;
    }
}
