/*
 * Builds the sorted list of slim entity groups visible to one user. It fetches the visible group
 * ids for userId, loads every slim group, keeps those whose id is in the visible list, and sorts
 * the result with the group sorter. The session passed to load is not used, because both inner
 * loaders are called through their own no-argument load. setUserId must come before load.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupSlimListLoader;
import com.meldaro.uptime.base.entity.group.EntityGroupSorter;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class VisibleSlimGroupByUserIdListLoader extends Loader<Collection<EntityGroup>> {

    private Long userId;

    @Override
    public Collection<EntityGroup> load(Session session) {

        List<Long> filteredGroupIds = getVisibleGroupIds();
        List<EntityGroup> filteredGroups = convertToSlimGroups(filteredGroupIds);
        return sortGroups(filteredGroups);
    }

    private Collection<EntityGroup> sortGroups(List<EntityGroup> filteredGroups) {
        return EntityGroupSorter.sort(filteredGroups);
    }

    @SuppressWarnings("unchecked")
    private List<EntityGroup> convertToSlimGroups(List<Long> filteredGroupIds) {
        EntityGroupSlimListLoader listLoader = new EntityGroupSlimListLoader();
        List<EntityGroup> slimGroups = (List) listLoader.load();
        List<EntityGroup> result = new ArrayList<EntityGroup>();
        for (EntityGroup group : slimGroups) {
            // Each slim group is kept or dropped once, so a duplicate id in the visible list does
            // not duplicate a group.
            if (filteredGroupIds.contains(group.getId())) {
                result.add(group);
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private List<Long> getVisibleGroupIds() {
        VisibleEntityGroupLoader loader = new VisibleEntityGroupLoader();
        loader.setUserId(userId);
        return (List) loader.load();
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

}
