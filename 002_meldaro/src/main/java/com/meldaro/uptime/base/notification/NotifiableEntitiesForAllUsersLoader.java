/*
 * Builds a map from each user ID to the entity IDs that user may be notified about. The SQL yields
 * one row per group member and entity visible to that group. buildResult groups those rows by
 * user. When a visible entity is a virtual center, it also appends the IDs of that center's
 * descendants that pass LicensedVmwareGroupFilter. Those descendants are computed once per query
 * from the in-memory virtual center collection, not per row.
 */
package com.meldaro.uptime.base.notification;

import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.filter.LicensedVmwareGroupFilter;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotifiableEntitiesForAllUsersLoader extends JdbcQuery<Map<Long, List<Long>>> {


	@Override
	protected Map<Long, List<Long>> buildResult(ResultSet rs) throws SQLException {

		// Built before reading rows so each virtual center tree is walked once per query rather
		// than once per result row.
		Map<Long, Collection<Long>> visibleVmwareGroups = getVisibleVmwareGroups();
		Map<Long, List<Long>> results = new HashMap<Long, List<Long>>();

		while (rs.next()) {
			Long userId = rs.getLong("user_id");
			Long entityId = rs.getLong("entity_id");

			// Repeated rows for the same user and entity add the ID again, because the list is a
			// plain ArrayList and duplicates are kept.
			List<Long> list = getEntityIdList(results, userId);
			list.add(entityId);

			if (visibleVmwareGroups.containsKey(entityId))
				list.addAll(visibleVmwareGroups.get(entityId));
		}

		return results;
	}

	private Map<Long, Collection<Long>> getVisibleVmwareGroups() {

		Map<Long, Collection<Long>> results = new HashMap<Long, Collection<Long>>();

		for (VirtualCenter virtualCenter : VirtualCenterCollection.getInstance().getAllVirtualCenters()) {
			Collection<VmwareObject> descendants = virtualCenter.getDescendants(new LicensedVmwareGroupFilter());

			// Transform VMware objects to their entity IDs
			Collection<Long> descendantEntityIds = getEntityIds(descendants);

			// Centers with no matching descendants get no entry, so containsKey in buildResult is
			// false for them and only their own ID is added.
			if (!descendantEntityIds.isEmpty())
				results.put(virtualCenter.getEntityId(), descendantEntityIds);
		}

		return results;
	}

	private Collection<Long> getEntityIds(Collection<VmwareObject> descendants) {
		Iterable<Long> descendantEntityIdsIterator =
				Iterables.transform(descendants, VmwareObject.ConvertToEntityId);
		// Objects whose converted entity ID is null are dropped, and the set removes repeated IDs;
		// the returned collection is immutable.
		return ImmutableSet.copyOf(Iterables.filter(descendantEntityIdsIterator, Predicates.notNull()));
	}

	private List<Long> getEntityIdList(Map<Long, List<Long>> results, Long userId) {
		List<Long> list = results.get(userId);
		// Creates the user's list the first time the user appears; the second get then returns
		// either the existing list or the new one.
		if (list == null) {
			results.put(userId, new ArrayList<Long>());
		}
		list = results.get(userId);
		return list;
	}

	@Override
	public String getSql() {
		// The comma join with WHERE conditions gives one row per pair of member and visible
		// entity, so a user in two groups that both see an entity gets two rows.
		return "select members.user_id, vis.entity_id " +
				" from user_group_entity_visibility vis, user_group ug, user_group_membership members " +
				"where ug.user_group_id = members.user_group_id " +
				"and vis.user_group_id = ug.user_group_id";
	}

}
