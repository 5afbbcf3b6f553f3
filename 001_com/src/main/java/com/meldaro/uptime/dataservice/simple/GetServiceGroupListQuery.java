/*
 * Lists every service group with its id, name, description and recursive flag, plus three counts.
 * The counts are hosts visible to the current user, masters, and entity groups visible to the
 * user. One connection is opened at the start and stored in a field so the per-group loaders reuse
 * it. It is released in the finally block, so helpers that read the field must only run inside
 * that try. A group is marked deletable only when all three counts are zero.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.command.vmoapi.CascadingMemberIdListLoader;
import com.meldaro.uptime.base.servicegroup.ServiceGroup;
import com.meldaro.uptime.base.servicegroup.ServiceGroupMastersCountLoader;
import com.meldaro.uptime.base.servicegroup.ServiceGroupSlimListLoader;
import com.meldaro.uptime.base.servicegroup.VisibleServiceGroupHostCountLoader;
import com.meldaro.uptime.database.ShareableDatabaseConnector;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.sql.Connection;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class GetServiceGroupListQuery extends SimpleDataServiceQuery {

	/**
	 * Only valid during getResultSet, which sets it before any loader runs and releases the
	 * connector in its finally block.
	 */
	private Connection connection;

	public DataServiceResultSet getResultSet() {
		final Long userId = getUserId();
		final BasicDataServiceResultSet result = new BasicDataServiceResultSet();
		final ShareableDatabaseConnector connector = new ShareableDatabaseConnector();
		try {
			connection = connector.getConnection();
			final List<ServiceGroup> groupList = getServiceGroups();
			for (final ServiceGroup group : groupList) {
				result.makeNewRow();
				final Long serviceGroupId = group.getId();
				result.setValue("id", serviceGroupId);
				result.setValue("name", group.getName());
				result.setValue("description", group.getDescription());
				// Written as 1 or 0 rather than as a boolean.
				result.setValue("recursive", group.isRecursive() ? 1 : 0);

				final Integer visibleHostCount = getVisibleHostCount(userId, serviceGroupId);
				result.setValue("element_count", visibleHostCount);

				final Integer mastersCount = getMastersCount(serviceGroupId);
				result.setValue("master_count", mastersCount);

				final int visibleEntityGroupCount = getVisibleEntityGroupCount(serviceGroupId);
				result.setValue("element_group_count", visibleEntityGroupCount);

				result.setValue("candelete", canDelete(visibleHostCount, mastersCount, visibleEntityGroupCount));
			}
		} finally {
			connector.closeConnection();
		}

		return result;
	}

	/**
	 * Intersects the group's associated entity group ids with those visible to the user and counts
	 * what remains. For example, associated {1,2,3} and visible {2,3,9} give 2. The visible list
	 * is loaded again for each group, without the shared connection.
	 */
	private int getVisibleEntityGroupCount(final Long serviceGroupId) {
		final VisibleEntityGroupLoader loader = new VisibleEntityGroupLoader();
		loader.setUserId(getUserId());
		final List<Long> visibleGroupIds = loader.load();

		final Collection<Long> associatedIds = getAssociatedElementGroupIds(serviceGroupId);
		// retainAll changes the collection the id loader returned, so that collection must be
		// modifiable.
		associatedIds.retainAll(visibleGroupIds);
		return associatedIds.size();
	}

	private Collection<Long> getAssociatedElementGroupIds(final Long serviceGroupId) {
		// A null id gives an empty set, so the count becomes zero.
		if (serviceGroupId == null) {
			return new HashSet<Long>();
		}
		// Get the associated ids
		final CascadingMemberIdListLoader idsLoader = new CascadingMemberIdListLoader();
		idsLoader.setConnectorFromConnection(connection);
		idsLoader.setTable("servicegroup_entity_groups");
		idsLoader.setDependentColumn("servicegroup_id");
		idsLoader.setDependentId(serviceGroupId);
		idsLoader.setSelectColumn("entity_group_id");
		return idsLoader.execute();
	}

	/**
	 * For example, counts 0, 0, 0 give true, while 2 visible hosts with no masters and no groups
	 * give false.
	 */
	private boolean canDelete(final Integer visibleHostCount, final Integer mastersCount, final int visibleEntityGroupCount) {
		return visibleHostCount == 0 && mastersCount == 0 && visibleEntityGroupCount == 0;
	}

	private List<ServiceGroup> getServiceGroups() {
		final ServiceGroupSlimListLoader loader = new ServiceGroupSlimListLoader();
		loader.setConnectorFromConnection(connection);
		return loader.execute();
	}

	private Integer getMastersCount(final Long serviceGroupId) {
		final ServiceGroupMastersCountLoader mastersLoader = new ServiceGroupMastersCountLoader();
		mastersLoader.setConnectorFromConnection(connection);
		mastersLoader.setServiceGroupId(serviceGroupId);
		return mastersLoader.execute();
	}

	private Integer getVisibleHostCount(final Long userId, final Long serviceGroupId) {
		final VisibleServiceGroupHostCountLoader visibleHostLoader = new VisibleServiceGroupHostCountLoader();
		visibleHostLoader.setConnectorFromConnection(connection);
		visibleHostLoader.setUserId(userId);
		visibleHostLoader.setServiceGroupId(serviceGroupId);
		return visibleHostLoader.execute();
	}

	public String getName() {
		return "GET_SERVICE_GROUP_LIST";
	}

}
