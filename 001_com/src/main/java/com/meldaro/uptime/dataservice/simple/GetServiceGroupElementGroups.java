/*
 * Lists the entity groups linked to one service group, given by the query's id, as rows of
 * "group_id" and "name". Groups are loaded through the join table that pairs service group ids
 * with entity group ids. The loaded groups then pass through the shared sorter, and rows are
 * written in the sorted order.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupMetaData;
import com.meldaro.uptime.base.entity.group.EntityGroupSorter;
import com.meldaro.uptime.database.CascadingJoinedLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.Collection;

public class GetServiceGroupElementGroups extends SimpleDataServiceQuery {

	public DataServiceResultSet getResultSet() {
		final Long serviceGroupId = getId();
		final Collection<EntityGroup> entityGroups = getEntityGroups(serviceGroupId);
		final Collection<EntityGroup> sortedGroups = sortGroups(entityGroups);
		final BasicDataServiceResultSet result = new BasicDataServiceResultSet();
		for (final EntityGroup group : sortedGroups) {
			result.makeNewRow();
			result.setValue("group_id", group.getId());
			result.setValue("name", group.getName());
		}
		return result;
	}

	/**
	 * Selects join-table rows whose servicegroup_id equals the given id, then loads the entity
	 * group named by each row's entity_group_id column.
	 */
	private Collection<EntityGroup> getEntityGroups(final Long serviceGroupId) {
		final CascadingJoinedLoader<EntityGroup> loader = new CascadingJoinedLoader<EntityGroup>(new EntityGroupMetaData());
		loader.setJoinTable("servicegroup_entity_groups");
		loader.setNearColumn("servicegroup_id");
		loader.setNearId(serviceGroupId);
		loader.setFarColumn("entity_group_id");
		return loader.execute();
	}

	private Collection<EntityGroup> sortGroups(final Collection<EntityGroup> unorderedGroups) {
		return EntityGroupSorter.sort(unorderedGroups);
	}

	public String getName() {
		return "GET_SERVICE_GROUP_ELEMENT_GROUPS";
	}

}
