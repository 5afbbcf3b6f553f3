/*
 * Builds a JSON report of which hosts and entity groups depend on each topological parent host,
 * limited to what the requesting user may see. getJsonData first loads the group calculator and
 * the user's visible entity and group ids into fields. It then builds the topologicalParents
 * array, which also fills the groupsSeen cache with every group a parent references. The groups
 * array is built from that cache, so those two steps must run in that order. A last pass sets
 * dependentsCount on every element that is itself a listed parent.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.base.entity.TopologicalParentsByTypeLoader;
import com.meldaro.uptime.base.entity.TopologyEntityMembershipType;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimListLoader;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupCalculator;
import com.meldaro.uptime.base.entity.group.EntityGroupCalculatorLoader;
import com.meldaro.uptime.base.entity.group.EntityGroupLoader;
import com.meldaro.uptime.base.entity.group.EntityGroupSlimListLoader;
import com.meldaro.uptime.base.entity.group.EntityGroupTable;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.SqlHelper;
import com.meldaro.uptime.dataservice.simple.VisibleEntityGroupIdsByUserIdLoader;
import com.meldaro.uptime.dataservice.simple.VisibleEntityIdsByUserIdFastLoader;
import com.meldaro.uptime.topology.TopologyDirectChildrenLoader;
import com.meldaro.uptime.topology.TopologyManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetTopologicalDependencies extends JsonQuery
{
  private static final String DEPENDENTS_COUNT = "dependentsCount";
  private static final String ELEMENTS = "elements";
  private static final String NAME = "name";
  private static final String ID = "id";
  private static final String VISIBLE = "visible";
  private static final String GROUPS = "groups";
  private static final String TOPOLOGICAL_PARENTS = "topologicalParents";
  /**
   * Needs the session set on it (done in getJsonData) before getDependentGroups asks it for group
   * ids.
   */
  private final TopologyManager topologyManager = new TopologyManager();
  /**
   * Shared cache of groups already loaded, keyed by id. getVisibleGroups fills it while the
   * parents are built; getAllDependentGroups and createGroupName read it afterwards.
   */
  private final Map<Long, EntityGroup> groupsSeen = new HashMap<Long, EntityGroup>();

  /**
   * These three fields are set at the start of getJsonData, and every helper below reads them, so
   * no helper may run before that.
   */
  private EntityGroupCalculator entityGroupCalculator;
  private Set<Long> visibleEntityIds;
  private Set<Long> visibleGroupIds;

  @Override
  public String getName()
  {
    return "GET_TOPOLOGICAL_DEPENDENCIES";
  }

  @Override
  public JsonResultData getJsonData() throws JSONException
  {
    // The calculator must be loaded first because the visible group ids are expanded through it.
    this.entityGroupCalculator = getEntityGroupCalculator();
    this.visibleEntityIds = getVisibleEntityIds();
    this.visibleGroupIds = getVisibleGroupIds(this.entityGroupCalculator);

    this.topologyManager.setSession(this.session);
    JSONObject results = new JSONObject();
    // Building the parents fills groupsSeen as a side effect, which the groups step on the next
    // lines depends on.
    JSONArray topologicalParents = getTopologicalParents();
    results.put(TOPOLOGICAL_PARENTS, topologicalParents);

    JSONArray groups = getAllDependentGroups();
    results.put(GROUPS, groups);

    // Runs last because it reads counts from both arrays already placed in results and writes into
    // their element objects.
    updateDependentsCounts(results);

    return buildResults(results);
  }

  private EntityGroupCalculator getEntityGroupCalculator()
  {
    EntityGroupCalculatorLoader loader = new EntityGroupCalculatorLoader();
    return loader.load(this.session);
  }

  private Set<Long> getVisibleEntityIds()
  {
    VisibleEntityIdsByUserIdFastLoader loader = new VisibleEntityIdsByUserIdFastLoader();
    loader.setUserId(getUserId());
    return new HashSet<Long>(loader.execute(this.session));
  }

  private Set<Long> getVisibleGroupIds(EntityGroupCalculator calculator)
  {
    VisibleEntityGroupIdsByUserIdLoader loader = new VisibleEntityGroupIdsByUserIdLoader();
    loader.setUserId(getUserId());
    List<Long> ids = loader.execute(this.session);
    Set<Long> allVisibleIds = new HashSet<Long>();
    for(Long id: ids)
    {
      allVisibleIds.add(id);
      allVisibleIds.addAll(calculator.getDescendantGroupsFor(id));
    }
    return allVisibleIds;
  }

  /**
   * Candidates are every host with regular topological membership as a parent; a parent is still
   * listed when the user cannot see it, but its visible flag is then false.
   */
  private JSONArray getTopologicalParents()
  {
    Set<Long> topologyParentIds = getAllRegularTopologicalParents();
    List<UptimeHost> parents = getHosts(topologyParentIds);

    JSONArray results = new JSONArray();
    for(UptimeHost host: parents)
    {
      Long parentId = host.getHostId();
      JSONArray elements = getDependentElements(parentId);
      JSONArray dependentGroups = getDependentGroups(parentId);
      // Parents with neither a visible dependent host nor a dependent group are left out of the
      // report.
      if(elements.length() <= 0 && dependentGroups.length() <= 0)
      {
        continue;
      }
      boolean visible = this.visibleEntityIds.contains(parentId);
      JSONObject parentRecord = createTopologicalParent(host, parentId, visible, elements, dependentGroups);
      results.put(parentRecord);
    }
    return results;
  }

  private Set<Long> getAllRegularTopologicalParents()
  {
    TopologicalParentsByTypeLoader loader = new TopologicalParentsByTypeLoader(TopologyEntityMembershipType.Regular);
    return loader.load(this.session);
  }

  /**
   * Emits one record per group in groupsSeen, listing every descendant entity the calculator gives
   * for that group, each with a placeholder count of 0 that updateDependentsCounts may later
   * replace.
   */
  private JSONArray getAllDependentGroups()
  {
    JSONArray groupRecords = new JSONArray();
    for (EntityGroup group: this.groupsSeen.values())
    {
      Collection<Long> entityIds = this.entityGroupCalculator.getDescendantEntityIdsByGroup(group.getId());
      List<UptimeHost> entities = getHosts(entityIds);

      JSONArray elements = new JSONArray();
      for(UptimeHost host: entities)
      {
        JSONObject element = createElement(host.getHostId(), host.getDisplayName(), 0L);
        elements.put(element);
      }

      String groupName = createGroupName(group.getId());
      JSONObject groupRecord = createGroup(group.getId(), groupName, elements);
      groupRecords.put(groupRecord);
    }
    return groupRecords;
  }

  /**
   * Joins the names of the group's visible ancestors, in reverse of the calculator's order, with
   * the group's own name last, using " / ". For ancestors [B, A] of G this gives "A / B / G".
   * Groups already cached come from groupsSeen; others are loaded one at a time by reusing one
   * loader with a new id.
   */
  private String createGroupName(Long groupId)
  {
    List<Long> ancestorGroups = getVisibleAncestorGroups(groupId);
    Collections.reverse(ancestorGroups);
    ancestorGroups.add(groupId);
    EntityGroupLoader loader = new EntityGroupLoader();
    String separator = " / ";
    StringBuilder groupName = new StringBuilder();
    for(Long id: ancestorGroups)
    {
      EntityGroup group = null;
      if(this.groupsSeen.containsKey(id))
      {
        group = this.groupsSeen.get(id);
      }
      else
      {
        loader.setId(id);
        group = loader.load(this.session);
      }
      groupName.append(group.getName()).append(separator);
    }
    // Cuts off the trailing separator; the list always holds at least groupId, so at least one
    // separator was appended.
    return groupName.substring(0, groupName.length() - separator.length());
  }

  /**
   * Removes the ancestors the user cannot see from the list the calculator returns, keeping the
   * calculator's order for the rest.
   */
  private List<Long> getVisibleAncestorGroups(Long groupId)
  {
    List<Long> result = this.entityGroupCalculator.getAncestorGroupsFor(groupId);
    Iterator<Long> iter =  result.iterator();
    while(iter.hasNext())
    {
      Long id = iter.next();
      if(this.visibleGroupIds.contains(id))
      {
        continue;
      }
      iter.remove();
    }
    return result;
  }

  private void updateDependentsCounts(JSONObject results)
  {
    Map<Long, Long> topoParentsDependentElementsCounts = getTopologicalParentsDependentElementsCounts(results);

    JSONArray topoParents = results.getJSONArray(TOPOLOGICAL_PARENTS);
    updateDependentsCounts(topoParentsDependentElementsCounts, topoParents);
    JSONArray groups = results.getJSONArray(GROUPS);
    updateDependentsCounts(topoParentsDependentElementsCounts, groups);
  }

  /**
   * A parent's count is its own visible dependent hosts plus the element count of each group it
   * lists. For example, a parent with 2 elements and groups with 3 and 4 elements gets 9. Counts
   * cover one level only: they do not add the counts of elements that are parents themselves.
   */
  private Map<Long, Long> getTopologicalParentsDependentElementsCounts(JSONObject results)
  {
    Map<Long, Long> groupsDependentElementsCounts = getGroupsDependentElementsCounts(results);
    Map<Long, Long> topoParentsDependentElementsCounts = new HashMap<Long, Long>();
    JSONArray topoParents = results.getJSONArray(TOPOLOGICAL_PARENTS);
    for(int i = 0; i < topoParents.length(); i++)
    {
      JSONObject topoParent = topoParents.getJSONObject(i);
      long elementsCount = topoParent.getJSONArray(ELEMENTS).length();
      JSONArray groups = topoParent.getJSONArray(GROUPS);
      for(int j = 0; j < groups.length(); j++)
      {
        long groupId = groups.getLong(j);
        // Each group id a parent lists was put into groupsSeen by getVisibleGroups, so it has a
        // record in the groups array and therefore an entry in this map.
        elementsCount += groupsDependentElementsCounts.get(groupId);
      }
      topoParentsDependentElementsCounts.put(topoParent.getLong(ID), elementsCount);
    }
    return topoParentsDependentElementsCounts;
  }

  private Map<Long, Long> getGroupsDependentElementsCounts(JSONObject results)
  {
    Map<Long, Long> groupsDependentElementsCounts = new HashMap<Long, Long>();
    JSONArray groups = results.getJSONArray(GROUPS);
    for(int i = 0; i < groups.length(); i++)
    {
      JSONObject group = groups.getJSONObject(i);
      long dependentElementsCount = group.getJSONArray(ELEMENTS).length();
      groupsDependentElementsCounts.put(group.getLong(ID), dependentElementsCount);
    }
    return groupsDependentElementsCounts;
  }

  /**
   * Used for both the parents array and the groups array, since both hold element objects under
   * ELEMENTS. Only elements whose id is also a listed parent get their placeholder 0 replaced;
   * others keep 0.
   */
  private void updateDependentsCounts(Map<Long, Long> topoParentsDependentElementsCounts, JSONArray parents)
  {
    for(int i = 0; i < parents.length(); i++)
    {
      JSONObject topoParent = parents.getJSONObject(i);
      JSONArray elements = topoParent.getJSONArray(ELEMENTS);
      for(int j = 0; j < elements.length(); j++)
      {
        JSONObject element = elements.getJSONObject(j);
        Long id = element.getLong(ID);
        if(topoParentsDependentElementsCounts.containsKey(id))
        {
          element.put(DEPENDENTS_COUNT, topoParentsDependentElementsCounts.get(id));
        }
      }
    }
  }

  private JSONObject createTopologicalParent(UptimeHost host, Long parentId, boolean visible, JSONArray elements, JSONArray dependentGroups)
  {
    JSONObject parentRecord = new JSONObject();
    parentRecord.put(ID, parentId);
    parentRecord.put(NAME, host.getDisplayName());
    parentRecord.put(VISIBLE, visible);
    parentRecord.put(ELEMENTS, elements);
    parentRecord.put(GROUPS, dependentGroups);
    return parentRecord;
  }

  private JSONObject createElement(Long id, String name, Long dependentsCount)
  {
    JSONObject element = new JSONObject();
    element.put(ID, id);
    element.put(NAME, name);
    element.put(DEPENDENTS_COUNT, dependentsCount);
    return element;
  }

  /**
   * Group records always carry visible false, while parent records carry the user's real
   * visibility.
   */
  private JSONObject createGroup(Long id, String name, JSONArray elements)
  {
    JSONObject element = new JSONObject();
    element.put(ID, id);
    element.put(NAME, name);
    element.put(VISIBLE, false);
    element.put(ELEMENTS, elements);
    return element;
  }

  /**
   * Group ids from the topology manager are de-duplicated by the set and then mapped through
   * getVisibleGroups. That step may swap a hidden group for visible ancestors of its visible
   * descendants, so the ids written here can differ from the raw dependent ids.
   */
  private JSONArray getDependentGroups(Long parentId)
  {
    JSONArray groupRecords = new JSONArray();

    Set<Long> groupIds = new HashSet<Long>(this.topologyManager.getDependentGroupIds(parentId));
    List<EntityGroup> groups = getVisibleGroups(groupIds);
    for(EntityGroup group: groups)
    {
      groupRecords.put(group.getId());
    }
    return groupRecords;
  }

  /**
   * Takes the direct regular-membership children of the parent and keeps only those in the user's
   * visible entity ids before loading their names.
   */
  private JSONArray getDependentElements(Long parentId)
  {
    JSONArray elements = new JSONArray();
    Set<Long> hostIds = new HashSet<Long>(getDependentHostIds(parentId));
    hostIds.retainAll(this.visibleEntityIds);
    List<UptimeHost> hosts = getHosts(hostIds);
    for(UptimeHost host: hosts)
    {
      JSONObject element = createElement(host.getHostId(), host.getDisplayName(), 0L);
      elements.put(element);
    }
    return elements;
  }

  private List<Long> getDependentHostIds(Long parentId)
  {
      TopologyDirectChildrenLoader loader = new TopologyDirectChildrenLoader();
      loader.setConnectorFromSession(this.session);
      loader.setParentId(parentId);
      loader.setMembershipType(TopologyDirectChildrenLoader.regular);
      return loader.execute();
  }

  /**
   * Loads slim host records through a loader subclass whose where clause is an IN list over
   * entity_id built from the given ids.
   */
  private List<UptimeHost> getHosts(Collection<Long> ids)
  {
    UptimeHostSlimListLoader hostLoader = new UptimeHostSlimListLoader()
    {
      @Override
      protected String getWhereClause()
      {
        return " where " + SqlHelper.getInClauseFor("entity_id", ids);
      }
    };
    return hostLoader.execute(this.session);
  }

  /**
   * Ids already in groupsSeen are returned from the cache without being filtered again; only the
   * rest go through filterVisibleGroups and a database load. Cached groups come first in the
   * result, followed by newly loaded ones in name order.
   */
  private List<EntityGroup> getVisibleGroups(Collection<Long> ids)
  {
    List<EntityGroup> results = new ArrayList<EntityGroup>();
    
    Set<Long> idsToLoad = new HashSet<Long>();
    for(Long id: ids)
    {
      if(this.groupsSeen.containsKey(id))
      {
        results.add(this.groupsSeen.get(id));
      }
      else
      {
        idsToLoad.add(id);
      }
    }
    
    // Returns early so no query is built with an empty id list when every id was already cached.
    if(idsToLoad.isEmpty())
    {
      return results;
    }
    
    idsToLoad = filterVisibleGroups(idsToLoad);
    List<EntityGroup> groups = getGroups(idsToLoad);
    for(EntityGroup group: groups)
    {
      // Caching here makes later parents that share the group reuse it, and makes
      // getAllDependentGroups emit one record per group.
      this.groupsSeen.put(group.getId(), group);
      results.add(group);
    }
    
    return results;
  }

  /**
   * Loads the groups whose entity_group_id is in the given ids, ordered by name, through a slim
   * list loader wrapped around an instance loader for the group table.
   */
  private List<EntityGroup> getGroups(Collection<Long> groupIds)
  {
    EntityGroupSlimListLoader groupLoader = new EntityGroupSlimListLoader(new InstanceListLoader<EntityGroup>(new EntityGroupTable())
    {
        @Override protected String getWhereClause()
        {
          return " where " + SqlHelper.getInClauseFor("entity_group_id", groupIds);
        }
        @Override protected String getOrderByClause()
        {
          return " order by name";
        }
    });
    List<EntityGroup> groups = groupLoader.load(session);
    return groups;
  }

  // Replaces groups the user cannot see with the common ancestors of their visible descendant groups.
  private Set<Long> filterVisibleGroups(Collection<Long> groupIds)
  {
    // For example, if hidden group X has visible descendants D1 and D2, X is dropped and the
    // common ancestors of D1 and D2 from the calculator are added in its place; visible ids in the
    // input are kept unchanged.
    Set<Long> filteredGroupIds = new HashSet<Long>(groupIds);
    Set<Long> allDescendantIds = new HashSet<Long>();
    Iterator<Long> iter = filteredGroupIds.iterator();
    while(iter.hasNext())
    {
      Long id = iter.next();
      if(this.visibleGroupIds.contains(id))
      {
        continue;
      }
      iter.remove();
      Set<Long> descendantIds = new HashSet<Long>(this.entityGroupCalculator.getDescendantGroupsFor(id));
      descendantIds.retainAll(this.visibleGroupIds);
      allDescendantIds.addAll(descendantIds);
    }
    // Common ancestors are computed once over the visible descendants of all hidden groups
    // together, not separately for each hidden group.
    List<Long> visibleCommonParentDescendantIds = this.entityGroupCalculator.getCommonAncestorGroupsFor(allDescendantIds);
    filteredGroupIds.addAll(visibleCommonParentDescendantIds);
    return filteredGroupIds;
  }
}
