/*
 * Gathers entity ids for several views by pointing one EntityIdListByViewLoader at each view id in
 * turn. setEntityViewIdList must be called before load.
 */
package com.meldaro.uptime.base.display;

import com.meldaro.uptime.dataservice.simple.helpers.EntityIdListByViewLoader;

import java.util.ArrayList;
import java.util.List;

public class EntityListByViewLoader
{
    private List<Long> entityViewIdList;

    public void setEntityViewIdList(List<Long> entityViewId)
    {
        this.entityViewIdList = entityViewId;
    }

    public List<Long> load()
    {
        List<Long> entityIds = new ArrayList<Long>();
        EntityIdListByViewLoader entityLoader = new EntityIdListByViewLoader();

        for (Long viewId : this.entityViewIdList)
        {
            entityLoader.setEntityGroupingId( viewId );
            // addAll keeps duplicates, so an entity found in two views appears twice; an empty
            // view list gives an empty result.
            entityIds.addAll( entityLoader.load() );
        }

        return entityIds;
    }
}
