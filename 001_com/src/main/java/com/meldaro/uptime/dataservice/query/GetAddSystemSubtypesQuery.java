/*
 * Builds a result set of entity subtypes, each row holding a name and an entity_subtype_id.
 * getResultSet loads every subtype and removes the one with id 12 when the core is not running on
 * Windows. It then sorts the rest by name, ignoring case, and copies each into a new row. The
 * subtypes are loaded again on every call, and nothing is cached.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypeMetaData;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class GetAddSystemSubtypesQuery extends SimpleDataServiceQuery {

	public GetAddSystemSubtypesQuery() {
	}

	@Override
	public DataServiceResultSet getResultSet() {
		List<EntitySubType> subTypes = getAllSubTypes();
		// The Windows check reads the global configuration each time this runs.
		if (!isCoreRunningOnWindows()) {
			removeWmiAgentlessSubType(subTypes);
		}
		sortSubTypesByName(subTypes);
		return buildResults(subTypes);
	}

	private void sortSubTypesByName(List<EntitySubType> subTypes) {
		Collections.sort(subTypes, new Comparator<EntitySubType>() {
			public int compare(EntitySubType subTypeA, EntitySubType subTypeB) {
				String nameForSubTypeA = subTypeA.getName();
				String nameForSubTypeB = subTypeB.getName();
				// Case is ignored, so "agent" sorts before "Network". Every subtype name must be
				// non-null for this comparison.
				return nameForSubTypeA.compareToIgnoreCase(nameForSubTypeB);
			}
		});
	}

	private DataServiceResultSet buildResults(List<EntitySubType> subTypes) {
		BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
		for (EntitySubType subType : subTypes) {
			// makeNewRow opens a row that the following setValue calls fill. An empty subtype list
			// gives a result set with no rows.
			resultSet.makeNewRow();
			resultSet.setValue("name", subType.getName());
			resultSet.setValue("entity_subtype_id", subType.getId());
		}
		return resultSet;
	}

	private boolean isCoreRunningOnWindows() {
		UptimeConfig config = Uptime.getConfiguration();
		return config.coreRunningOnWindows();
	}

	private void removeWmiAgentlessSubType(List<EntitySubType> subTypes) {
		// An explicit iterator is used so the element can be removed during traversal without a
		// ConcurrentModificationException.
		Iterator<EntitySubType> iterator = subTypes.iterator();
		while (iterator.hasNext()) {
			EntitySubType subType = iterator.next();
			// 12 is the id of the WMI agentless subtype
			if (subType.getId().longValue() == 12L) {
				iterator.remove();
				// The loop stops at the first match, so only one entry with id 12 is removed. Each
				// id must be non-null, since longValue is called on it.
				break;
			}
		}
	}

	private List<EntitySubType> getAllSubTypes() {
		InstanceListLoader<EntitySubType> subtypeLoader = new InstanceListLoader<EntitySubType>(
				new EntitySubTypeMetaData());
		// The returned list is pruned and sorted in place, so it must be modifiable.
		return subtypeLoader.execute();
	}

	public String getName() {
		return "GET_ADD_SYSTEM_SUBTYPES";
	}

}
