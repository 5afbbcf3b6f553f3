/*
 * Lists the entity groups linked to one service group as rows holding each group's id and name.
 * getResultSet takes the service group id from getId and loads the linked groups through the
 * servicegroup_entity_groups join table. It then orders them with EntityGroupSorter and writes one
 * row per group into a new result set, in that sorted order.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupSorter;
import com.meldaro.uptime.base.entity.group.EntityGroupTable;
import com.meldaro.uptime.database.CascadingJoinedLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.Collection;

public class GetServiceGroupElementGroups extends SimpleDataServiceQuery {
    @Override
    public DataServiceResultSet getResultSet() {
        Long serviceGroupId = getId();
        Collection<EntityGroup> entityGroups = getEntityGroups(serviceGroupId);
        Collection<EntityGroup> sortedGroups = sortGroups(entityGroups);
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        // Rows follow the sorted order, so changing sortGroups changes the row order callers see.
        // If the loader returns no groups, no row is made and the result set is empty.
        for (EntityGroup group : sortedGroups) {
            result.makeNewRow();
            result.setValue("group_id", group.getId());
            result.setValue("name", group.getName());
        }
        return result;
    }

    private Collection<EntityGroup> getEntityGroups(Long serviceGroupId) {
        // All four setters are called before execute: the join table, the near column and id that
        // pick the rows for this service group, and the far column holding the entity group ids.
        // EntityGroupTable is the table the loaded groups are typed from.
        CascadingJoinedLoader<EntityGroup> loader = new CascadingJoinedLoader<EntityGroup>(new EntityGroupTable());
        loader.setJoinTable("servicegroup_entity_groups");
        loader.setNearColumn("servicegroup_id");
        loader.setNearId(serviceGroupId);
        loader.setFarColumn("entity_group_id");
        return loader.execute();
    }

    private Collection<EntityGroup> sortGroups(Collection<EntityGroup> unorderedGroups) {
        return EntityGroupSorter.sort(unorderedGroups);
    }

    public String getName() {
        return "GET_SERVICE_GROUP_ELEMENT_GROUPS";
    }
}
