/*
 * Answers a data-service query with at most one row that describes the folder the user is
 * positioned in. It loads the group tree and finds the nearest common ancestor of the user's
 * least-common-parent visible groups. It then resolves the root group through RootGroupFinder from
 * that ancestor and the request's "id" parameter. The row carries the root group's id and name
 * plus the common ancestor; when no common ancestor exists, the result set has no rows.
 */
package com.meldaro.uptime.myinfrastructure;

import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupTreeLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.LeastCommonParentVisibleGroupsLoader;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyInfrastructureCurentFolderQuery extends SimpleDataServiceQuery {

	@Override
	public String getName() {
		return "MyInfrastructureCurrentFolderQuery";
	}

	@Override
	public DataServiceResultSet getResultSet() {
    // One child-to-parent map is shared by both finders below, so they read the same tree.
    Map<Long, Long> entityGroupToParentMap = new EntityGroupTreeLoader().execute();

		List<Long> leastCommonParentVisibleGroups = loadLeastCommonParentVisibleGroups();
    Long leastCommonParent = getLeastCommonParent(entityGroupToParentMap, leastCommonParentVisibleGroups);
    // Null when the user has no such groups, which leaves nothing to anchor the folder view on.
    if(leastCommonParent == null){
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

	private List<Long> loadLeastCommonParentVisibleGroups() {
		// Ids keep the loader's order, and LeastCommonParentFinder's result depends on which group
		// comes first.
		List<Long> result = new ArrayList<Long>();
		LeastCommonParentVisibleGroupsLoader loader = new LeastCommonParentVisibleGroupsLoader();
		loader.setUserId(getUserId());
		List<EntityGroup> groupList = loader.load();
		for (EntityGroup group : groupList) {
			result.add(group.getId());
		}
		return result;
	}

  private Long getLeastCommonParent(Map<Long, Long> entityGroupToParentMap, List<Long> leastCommonParentVisibleGroups) {
    LeastCommonParentFinder finder = new LeastCommonParentFinder();
    finder.setEntityGroupToParentMap(entityGroupToParentMap);
    finder.setLeastCommonParentVisibleGroups(leastCommonParentVisibleGroups);
    return finder.find();
  }

  private String getGroupName(Long rootGroup) {
    EntityGroupNameByIdLoader nameQuery = new EntityGroupNameByIdLoader();
    nameQuery.setEntityGroupId(rootGroup);
    return nameQuery.execute();
  }

  private Long getRootGroup(Map<Long, Long> entityGroupToParentMap, Long leastCommonParent) {
    RootGroupFinder rootFinder = new RootGroupFinder();
    rootFinder.setGroupId(getGroupId());
    rootFinder.setLeastCommonParent(leastCommonParent);
    rootFinder.setEntityGroupToParentMap(entityGroupToParentMap);
    return rootFinder.find();
  }

  /**
   * An absent "id" gives null, and that null is passed on to RootGroupFinder; a non-numeric value
   * makes the Long constructor throw NumberFormatException.
   */
  private Long getGroupId() {
    String paramId = parameters.get("id");
    Long id = null;
    if(paramId != null){
      id = new Long(paramId);
    }
    return id;
  }
}
