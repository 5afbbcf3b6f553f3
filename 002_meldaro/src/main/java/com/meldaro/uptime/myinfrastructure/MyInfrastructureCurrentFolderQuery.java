/*
 * Gives the starting folder of a user's infrastructure view as one result row, or as an empty
 * result set when the user has no least common parent group. The query loads the full group tree
 * and the user's least common parent. RootGroupFinder then picks a root group from three inputs:
 * the optional "id" request parameter, that parent, and the tree. The row holds the chosen group's
 * id and name, together with the least common parent.
 */
package com.meldaro.uptime.myinfrastructure;

import com.meldaro.uptime.base.entity.group.EntityGroupTreeLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.util.Map;

public class MyInfrastructureCurrentFolderQuery extends SimpleDataServiceQuery {

	@Override
	public String getName() {
		return "MyInfrastructureCurrentFolderQuery";
	}

	@Override
	public DataServiceResultSet getResultSet() {
		Map<Long, Long> entityGroupToParentMap = new EntityGroupTreeLoader().execute();
		Long leastCommonParent = loadLeastCommonParent();

		// A null parent gives zero rows, so RootGroupFinder and the name lookup never receive a
		// null parent.
		if (leastCommonParent == null) {
			BasicDataServiceResultSet result = new BasicDataServiceResultSet();
			return result;
		}

		Long rootGroup = getRootGroup(entityGroupToParentMap, leastCommonParent);
		String name = getGroupName(rootGroup);
		BasicDataServiceResultSet result = new BasicDataServiceResultSet();
		result.makeNewRow();
		result.setValue("entity_group_id", rootGroup);
		result.setValue("name", name);
		result.setValue("least_common_parent", leastCommonParent);
		return result;
	}

	private Long loadLeastCommonParent() {
		LeastCommonParentLoader loader = new LeastCommonParentLoader();
		loader.setUserId(getUserId());
		return loader.load();
	}

	private String getGroupName(Long rootGroup) {
		EntityGroupNameByIdLoader nameQuery = new EntityGroupNameByIdLoader();
		nameQuery.setEntityGroupId(rootGroup);
		return nameQuery.execute();
	}

	private Long getRootGroup(Map<Long, Long> entityGroupToParentMap, Long leastCommonParent) {
		RootGroupFinder rootFinder = new RootGroupFinder();

		// This is null when the request has no "id" parameter, and RootGroupFinder gets it
		// unchanged.
		rootFinder.setGroupId(getGroupId());
		rootFinder.setLeastCommonParent(leastCommonParent);
		rootFinder.setEntityGroupToParentMap(entityGroupToParentMap);

		return rootFinder.find();
	}

	private Long getGroupId() {
		Long id = null;
		String paramId = parameters.get("id");
		if (paramId != null) {
			// A non-numeric "id" makes the Long constructor throw NumberFormatException, which
			// fails the whole query.
			id = new Long(paramId);
		}
		return id;
	}

}
