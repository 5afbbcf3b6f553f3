/*
 * Computes per-group element counts, deletability and group visibility for one user, then answers
 * queries about them. calculate must run after setUserId and before any query method. It loads
 * group membership, the user's visible entities and the group-to-parent map, and feeds the counts
 * into RecursiveElementCounter. Last, it loads the user's visible groups and their direct parents.
 * The query methods walk entityGroupToParentMap upward, and a parent id of 0 ends the chain.
 */
package com.meldaro.uptime.myinfrastructure;

import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupTreeLoader;
import com.meldaro.uptime.base.users.UserGroupEntityIdsByUserListLoader;
import com.meldaro.uptime.dataservice.simple.DirectParentVisibleGroupsLoader;
import com.meldaro.uptime.dataservice.simple.VisibleEntityGroupIdsByUserIdLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GroupStructure
{
	private Long userId;
	private Map<Long, Long> entityGroupToParentMap;
	private Map<Long, GroupCountItem> recursiveElementCounts;
	private Map<Long, Boolean> deletableMap;
	private List<Long> visibleGroups;
	private List<Long> leastCommonParentVisibleGroups;
	
	@SuppressWarnings("unchecked")
	private Map<Long, List<Long>> loadEntityGroupMembership()
	{
		EntityGroupMembershipLoader loader = new EntityGroupMembershipLoader();
		return loader.execute();
	}
	
	@SuppressWarnings("unchecked")
	private List<Long> loadVisibleEntities()
	{
		UserGroupEntityIdsByUserListLoader visibleLoader = new UserGroupEntityIdsByUserListLoader();
		visibleLoader.setUserId(userId);
		return visibleLoader.execute();
	}
	
	private Map<Long,GroupCountItem> calculateGroupCounts(final List<Long> visibleEntities, final Map<Long,List<Long>> entityGroupMembership)
	{
		EntityCountByEntityGroupIdCalculator calculator = new EntityCountByEntityGroupIdCalculator();
		calculator.setVisibleEntities(visibleEntities);
		calculator.setEntityGroupMembershipMap(entityGroupMembership);
		return calculator.calculate();
	}

	public void calculate()
	{
		Map<Long, List<Long>> entityGroupMembership = loadEntityGroupMembership();
		List<Long> visibleEntities = loadVisibleEntities();
		EntityGroupTreeLoader parentLoader = new EntityGroupTreeLoader();
		entityGroupToParentMap = parentLoader.execute();
		
		Map<Long, GroupCountItem> counts = calculateGroupCounts(visibleEntities, entityGroupMembership);
		RecursiveElementCounter counter = new RecursiveElementCounter();
		counter.setEntityGroupParentMap(entityGroupToParentMap);
		counter.setEntityGroupSizeMap(counts);
		recursiveElementCounts = counter.calculate();
		deletableMap = counter.getDeletableMap();
		visibleGroups = loadVisibleGroups();
		leastCommonParentVisibleGroups = loadLeastCommonParentVisibleGroups();
	}

	public void setUserId(Long userId)
	{
		this.userId = userId;	
	}

	private List<Long> loadVisibleGroups()
	{
		VisibleEntityGroupIdsByUserIdLoader groupVisibilityLoaderSlow = new VisibleEntityGroupIdsByUserIdLoader();
		groupVisibilityLoaderSlow.setUserId(userId);
		return groupVisibilityLoaderSlow.execute();
		
	}
	
	private List<Long> loadLeastCommonParentVisibleGroups()
	{
		List<Long> directParentIds = new ArrayList<Long>();
		DirectParentVisibleGroupsLoader loader = new DirectParentVisibleGroupsLoader();
		loader.setUserId(userId);
		List<EntityGroup> directParentGroups = loader.load();
		
		for(EntityGroup group : directParentGroups)
		{
			directParentIds.add(group.getId());
		}
		return directParentIds;
	}

	public Boolean canDeleteGroup(Long groupId)
	{
		// Returns null for a group id that is absent from the deletable map.
		return deletableMap.get(groupId);
	}

	public GroupCountItem getRecursiveElementCount(Long entityGroupId)
	{
		return recursiveElementCounts.get(entityGroupId);
	}

	public boolean isGroupVisible(Long entityGroupId)
	{
		// A group counts as visible when it is an ancestor of any visible group, an ancestor of
		// any direct-parent group, or one of those direct parents itself. Being in visibleGroups
		// alone does not match, because the ancestor check starts at the other group's parent.
		for(Long visibleGroup : visibleGroups)
		{
			if(isGroupAncestorOfAnother(entityGroupId, visibleGroup))
			{
				return true;
			}
		}
		
		if(isGroupAncestorOfLeastCommonParentVisibleGroups(entityGroupId))
		{
			return true;
		}

		return leastCommonParentVisibleGroups.contains(entityGroupId);
	}
	
	public boolean isGroupAccessible(Long entityGroupId)
	{
		// Access means membership in visibleGroups, either directly or through any ancestor
		// checked recursively; for example, with parents 5 to 3 to 0, group 5 is accessible if
		// group 3 is visible.
		return visibleGroups.contains(entityGroupId) || isGroupAccessibleThroughParent(entityGroupId);
	}

	private boolean isGroupAccessibleThroughParent(Long entityGroupId)
	{
		Long parent = entityGroupToParentMap.get(entityGroupId);
		// Parent 0 marks a root. The unboxed comparison needs every group to have a mapped parent,
		// since a missing key yields null.
		if(parent != 0L)
		{
			return isGroupAccessible(parent);
		}
		return false;
	}

	private boolean isGroupAncestorOfLeastCommonParentVisibleGroups(Long entityGroupId)
	{
		for (Long visibleGroup : leastCommonParentVisibleGroups)
		{
			if (isGroupAncestorOfAnother(entityGroupId, visibleGroup))
			{
				return true;
			}
		}
		return false;
	}
	
	public boolean isGroupAncestorOfAnother(Long ancestor, Long another)
	{
		// Walks from the other group's parent up to the root, so a group is never its own
		// ancestor; for example, with 7 to 4 to 0, 4 is an ancestor of 7 but 7 is not an ancestor
		// of 7.
		Long parent = entityGroupToParentMap.get(another);
		while (parent != 0L)
		{
			if (ancestor.equals(parent))
				return true;
			parent = entityGroupToParentMap.get(parent);
		}
		return false;
	}
	


}
