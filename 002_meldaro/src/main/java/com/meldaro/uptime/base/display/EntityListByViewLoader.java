/*
 * Collects entity ids for a list of views, reusing one EntityIdListByViewLoader: for each view id
 * in list order it sets the id, runs the loader and appends the results. setEntityViewIdList must
 * be called before load.
 */
package com.meldaro.uptime.base.display;

import com.meldaro.uptime.dataservice.simple.helpers.EntityIdListByViewLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class EntityListByViewLoader {

    private List<Long> entityViewIdList;

    public void setEntityViewIdList(List<Long> entityViewId) {
        this.entityViewIdList = entityViewId;
    }

    public List<Long> load() {
        List<Long> entityIds = new ArrayList<Long>();
        EntityIdListByViewLoader entityLoader = new EntityIdListByViewLoader();
        for (Long viewId : entityViewIdList) {
            entityLoader.setEntityGroupingId(viewId);
            // The results go into an ArrayList, so an entity that belongs to two views appears
            // twice.
            entityIds.addAll((Collection) entityLoader.execute());
        }
        return entityIds;
    }

}
