/*
 * Builds a JSON tree of the VMware topology the current user may see. The tree has parent entities
 * (vCenters), the HostSystem entities under them, and each host's children with a count of their
 * own dependents. getJsonData first runs initializeDependencies. That step loads both
 * parent-to-child maps from topology_entities, loads every referenced host once into allHosts,
 * then prunes the maps through VisibilityFilter. The JSON builders only read the filtered maps and
 * allHosts, so they must run after it. Each vCenter record lists its host ids under "groups", and
 * those ids match the records in the top-level "groups" array.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.TopologicalParentsByTypeLoader;
import com.meldaro.uptime.base.entity.TopologyEntityMembershipType;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimListLoader;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.SqlHelper;
import com.meldaro.uptime.dataservice.simple.VisibleEntityIdsByUserIdFastLoader;
import com.meldaro.uptime.topology.TopologyManager;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetVcenterTopologicalDependencies extends JsonQuery {

	private static final String DEPENDENTS_COUNT = "dependentsCount";
	private static final String ELEMENTS = "elements";
	private static final String NAME = "name";
	private static final String ID = "id";
	private static final String VISIBLE = "visible";
	private static final String GROUPS = "groups";
	private static final String TOPOLOGICAL_PARENTS = "topologicalParents";
	/**
	 * Holds the filter's visibility set, not the raw loader result: it has only vCenter and host
	 * ids that the user can see and that appear in the vCenter map.
	 */
	private Set<Long> visibleEntityIds;
	/**
	 * Kept host id to the ids of all its children, ordered by host id.
	 */
	private Map<Long, Set<Long>> esxDependencies;
	/**
	 * Kept vCenter id to its kept host ids, ordered by vCenter display name then id.
	 */
	private Map<Long, Set<Long>> vCenterDependencies;
	private UptimeHostsMap allHosts;

	@Override
	public String getName() {
		return "GET_VCENTER_TOPOLOGICAL_DEPENDENCIES";
	}

	@Override
	public JsonResultData getJsonData() throws JSONException {
		initializeDependencies();
		
		JSONObject results = new JSONObject();

		JSONArray topologicalParents = getVcenters();
		results.put(TOPOLOGICAL_PARENTS, topologicalParents);

		JSONArray groups = getAllDependentEsxServers();
		results.put(GROUPS, groups);

		return buildResults(results);
	}

	private void initializeDependencies() {
		EsxDependencyLoader esxLoader = new EsxDependencyLoader();
		Map<Long, Set<Long>> allEsxDependencies = esxLoader.execute(session);
		VcenterDependencyLoader vCenterLoader = new VcenterDependencyLoader();
		Map<Long, Set<Long>> allVcenterDependencies = vCenterLoader.execute(session);
		// allHosts must exist before the filter is built, because the filter's comparators read
		// display names from it; even the first sorted insert calls the comparator and would fail
		// if allHosts were still null.
		allHosts = new UptimeHostsMap(allVcenterDependencies, allEsxDependencies);
		Set<Long> allVisibleEntityIds = getVisibleEntityIds();
		VisibilityFilter visibilityFilter = new VisibilityFilter(allVisibleEntityIds, allVcenterDependencies, allEsxDependencies);
		vCenterDependencies = visibilityFilter.getVisibleVcenterDependencies();
		esxDependencies = visibilityFilter.getVisibleEsxDependencies();
		visibleEntityIds = visibilityFilter.getVisibility();
	}

	/**
	 * Lookup of every host id found as a key or value in either map, filled by one query in the
	 * constructor.
	 */
	private class UptimeHostsMap extends HashMap<Long, UptimeHost> {

		private final Comparator<UptimeHost> nameComparator = new Comparator<UptimeHost>() {
			@Override
			public int compare(UptimeHost o1, UptimeHost o2) {
				int result = o1.getDisplayName().compareTo(o2.getDisplayName());
				// Ties on display name fall back to host id, because a TreeSet treats a zero
				// comparison as a duplicate and would drop one of two hosts sharing a name.
				return result != 0 ? result : Long.valueOf(o1.getHostId()).compareTo(Long.valueOf(o2.getHostId()));
			}
		};

		public UptimeHostsMap(Map<Long, Set<Long>> vCenterDeps, Map<Long, Set<Long>> esxDeps) {
			// getAllIds returns a fresh set, so adding the second map's ids alters neither map; an
			// id found in both maps is kept once.
			Set<Long> allIds = getAllIds(vCenterDeps);
			allIds.addAll(getAllIds(esxDeps));
			initializeHostsMap(allIds);
		}

		public Set<UptimeHost> getHosts(Collection<Long> hostIds) {
			// Result is ordered by display name, then id, through nameComparator.
			Set<UptimeHost> hosts = new TreeSet<UptimeHost>(nameComparator);
			for (Long hostId : hostIds) {
				hosts.add(this.get(hostId));
			}
			return hosts;
		}

		private void initializeHostsMap(Collection<Long> ids) {
			List<UptimeHost> hosts = loadHosts(ids);
			for (UptimeHost host : hosts) {
				put(host.getHostId(), host);
			}
		}

		private Set<Long> getAllIds(Map<Long, Set<Long>> dependencies) {
			// Copies the key set rather than wrapping it, so the caller can add to the result
			// without touching the map.
			Set<Long> allIds = new HashSet<Long>(dependencies.keySet());
			for (Set<Long> children : dependencies.values()) {
				allIds.addAll(children);
			}
			return allIds;
		}

		private List<UptimeHost> loadHosts(final Collection<Long> ids) {
			// The anonymous loader narrows the slim host query to the collected ids with an IN
			// clause built by SqlHelper.
			UptimeHostSlimListLoader hostLoader = new UptimeHostSlimListLoader() {
				@Override
				protected String getWhereClause() {
					return " where " + SqlHelper.getInClauseFor("entity_id", ids);
				}
			};
			return hostLoader.execute(session);
		}

	}

	/**
	 * Prunes the raw maps to what the user may see. A vCenter is kept when it or at least one of
	 * its hosts is visible, and a visible vCenter keeps all of its hosts.
	 */
	private class VisibilityFilter {

		private final Comparator<Long> nameComparator = new Comparator<Long>() {
			@Override
			public int compare(Long o1, Long o2) {
				// Reads names from allHosts, so every id compared here must have been loaded
				// there; equal names fall back to id order.
				int result = allHosts.get(o1).getDisplayName().compareTo(allHosts.get(o2).getDisplayName());
				return result != 0 ? result : o1.compareTo(o2);
			}
		};

		private final Set<Long> visibleEntityIds;
		private final Map<Long, Set<Long>> vCenterDependencies = new TreeMap<Long, Set<Long>>(nameComparator);
		/**
		 * Natural id order, so the top-level "groups" array comes out in ascending host id order,
		 * not by name.
		 */
		private final Map<Long, Set<Long>> esxDependencies = new TreeMap<Long, Set<Long>>();
		private final Set<Long> visibility = new HashSet<Long>();

		public VisibilityFilter(Set<Long> visibleEntityIds, Map<Long, Set<Long>> vCenterDeps, Map<Long, Set<Long>> esxDeps) {
			this.visibleEntityIds = visibleEntityIds;
			init(vCenterDeps, esxDeps);
		}

		public Map<Long, Set<Long>> getVisibleVcenterDependencies() {
			return vCenterDependencies;
		}

		public Map<Long, Set<Long>> getVisibleEsxDependencies() {
			return esxDependencies;
		}

		public Set<Long> getVisibility() {
			return visibility;
		}

		/**
		 * Example: vCenter 10 is not visible and has host 20 (visible) and host 21 (not visible);
		 * the result is 10 -> {20}, with 20 marked visible. If 10 were visible, both hosts would
		 * be kept and 10 and 20 marked, but 21 would stay unmarked.
		 */
		private void init(Map<Long, Set<Long>> vCenterDeps, Map<Long, Set<Long>> esxDeps) {
			for (Map.Entry<Long, Set<Long>> vCenterDependency : vCenterDeps.entrySet()) {
				Set<Long> visibleEsxs = new TreeSet<Long>(nameComparator);
				Long vCenter = vCenterDependency.getKey();
				if (visibleEntityIds.contains(vCenter)) {
					visibility.add(vCenter);
				}
				for (Long esxServerOnVcenter : vCenterDependency.getValue()) {
					// The vCenter's own visibility was recorded just above, so
					// visibility.contains(vCenter) reflects this vCenter.
					if (visibleEntityIds.contains(esxServerOnVcenter) || visibility.contains(vCenter)) {
						if (visibleEntityIds.contains(esxServerOnVcenter)) {
							visibility.add(esxServerOnVcenter);
						}
						visibleEsxs.add(esxServerOnVcenter);
						Set<Long> visibleVms = getVirtualMachinesDependentOnEsxServer(esxServerOnVcenter, esxDeps);
						// A host found under several vCenters is put once per vCenter, each time
						// with an equal set. Hosts under no vCenter never reach this map, so they
						// produce no group.
						esxDependencies.put(esxServerOnVcenter, visibleVms);
					}
				}
				// A vCenter with no kept hosts is dropped entirely.
				if (!visibleEsxs.isEmpty()) {
					vCenterDependencies.put(vCenter, visibleEsxs);
				}
			}
		}

		private Set<Long> getVirtualMachinesDependentOnEsxServer(Long esxServerOnVcenter, Map<Long, Set<Long>> esxDeps) {
			// Children are not filtered by visibility; all children of a kept host are returned,
			// sorted by name. A host absent from esxDeps gets an empty set, which becomes a group
			// with no elements.
			Set<Long> dependantVms = new TreeSet<Long>(nameComparator);
			Set<Long> vms = esxDeps.get(esxServerOnVcenter);
			if (vms != null) {
				dependantVms.addAll(vms);
			}
			return dependantVms;
		}

	}

	private Set<Long> getVisibleEntityIds() {
		VisibleEntityIdsByUserIdFastLoader loader = new VisibleEntityIdsByUserIdFastLoader();
		loader.setUserId(getUserId());
		// Copied into a HashSet for fast contains checks during filtering.
		return new HashSet<Long>(loader.execute(session));
	}

	/**
	 * Emits one record per kept vCenter in name order; the length check skips any vCenter whose
	 * host list is empty.
	 */
	private JSONArray getVcenters() {
		Set<UptimeHost> vCenters = allHosts.getHosts(vCenterDependencies.keySet());
		JSONArray results = new JSONArray();
		for (UptimeHost vCenter : vCenters) {
			Long parentId = vCenter.getHostId();
			JSONArray dependentEsxServers = getDependentEsxServers(parentId, vCenterDependencies);
			if (dependentEsxServers.length() > 0) {
				boolean visible = visibleEntityIds.contains(parentId);
				JSONObject parentRecord = createTopologicalParent(vCenter, visible, dependentEsxServers);
				results.put(parentRecord);
			}
		}
		return results;
	}

	/**
	 * "groups" here holds host ids only, which point at the full records in the top-level "groups"
	 * array; "elements" is always empty for a vCenter.
	 */
	private JSONObject createTopologicalParent(UptimeHost host, boolean visible, JSONArray dependentEsxServers) {
		JSONObject parentRecord = new JSONObject();
		parentRecord.put(ID, host.getHostId());
		parentRecord.put(NAME, host.getDisplayName());
		parentRecord.put(VISIBLE, visible);
		parentRecord.put(ELEMENTS, new JSONArray());
		parentRecord.put(GROUPS, dependentEsxServers);
		return parentRecord;
	}

	private JSONObject createGroup(Long id, String name, boolean visible, JSONArray elements) {
		JSONObject element = new JSONObject();
		element.put(ID, id);
		element.put(NAME, name);
		element.put(VISIBLE, visible);
		element.put(ELEMENTS, elements);
		return element;
	}

	private JSONObject createElement(Long id, String name, Long dependentsCount) {
		JSONObject element = new JSONObject();
		element.put(ID, id);
		element.put(NAME, name);
		element.put(DEPENDENTS_COUNT, dependentsCount);
		return element;
	}

	/**
	 * The parameter shadows the field of the same name; ids come out in the name order of the
	 * filter's TreeSet.
	 */
	private JSONArray getDependentEsxServers(Long parentId, Map<Long, Set<Long>> vCenterDependencies) {
		JSONArray esxServerRecords = new JSONArray();
		Set<Long> esxServerIds = vCenterDependencies.get(parentId);
		for (Long esxServerId : esxServerIds) {
			esxServerRecords.put(esxServerId);
		}
		return esxServerRecords;
	}

	/**
	 * Builds one group per kept host, in ascending id order, with each child as an element
	 * carrying a dependents count.
	 */
	private JSONArray getAllDependentEsxServers() {
		JSONArray esxServerRecords = new JSONArray();
		// Loaded once before the loop, so membership is a set lookup per child instead of a query.
		Set<Long> regularTopologicalParents = getRegularTopologicalParents();
		for (Map.Entry<Long, Set<Long>> dependency : esxDependencies.entrySet()) {
			JSONArray vmRecords = new JSONArray();
			Long parentId = dependency.getKey();
			Set<Long> vmIds = dependency.getValue();
			for (Long vmId : vmIds) {
				UptimeHost vm = allHosts.get(vmId);
				long dependentsCount = 0;
				// Only children that are parents in a Regular topology relation are counted. For
				// example, such a child with 3 dependent hosts and 1 dependent group gets 4; any
				// other child gets 0. A new TopologyManager is created for each counted child.
				if (regularTopologicalParents.contains(vmId)) {
					TopologyManager topologyManager = new TopologyManager();
					topologyManager.setSession(session);
					dependentsCount += topologyManager.countDependentHosts(vmId);
					dependentsCount += topologyManager.countDependentGroups(vmId);
				}
				JSONObject vmRecord = createElement(vm.getHostId(), vm.getDisplayName(), dependentsCount);
				vmRecords.put(vmRecord);
			}
			UptimeHost esxServer = allHosts.get(parentId);
			// An id is in visibleEntityIds exactly when the user can see that host, as set by the
			// filter.
			boolean visible = visibleEntityIds.contains(parentId);
			JSONObject esxServerRecord = createGroup(parentId, esxServer.getDisplayName(), visible, vmRecords);
			esxServerRecords.put(esxServerRecord);
		}
		return esxServerRecords;
	}

	private Set<Long> getRegularTopologicalParents() {
		TopologicalParentsByTypeLoader loader = new TopologicalParentsByTypeLoader(TopologyEntityMembershipType.Regular);
		return loader.load(session);
	}

	/**
	 * Groups result rows as parent id to a set of child ids; repeated pairs collapse into one
	 * entry.
	 */
	private class EsxDependencyLoader extends JdbcQuery<Map<Long, Set<Long>>> {
		@Override
		protected Map<Long, Set<Long>> buildResult(ResultSet rs) throws SQLException {
			Map<Long, Set<Long>> result = new HashMap<Long, Set<Long>>();
			while (rs.next()) {
				Long parent = rs.getLong(1);
				Long child = rs.getLong(2);
				Set<Long> children = result.get(parent);
				if (children == null) {
					children = new HashSet<Long>();
					result.put(parent, children);
				}
				children.add(child);
			}
			return result;
		}

		@Override
		public String getSql() {
			// The join on the parent keeps only rows of Vmware membership type whose parent entity
			// has the HostSystem subtype.
			return "SELECT t.parent_host_id, t.child_host_id" + " FROM entity e, topology_entities t" + " WHERE e.entity_id = t.parent_host_id" + " AND e.entity_subtype_id = "
					+ EntitySubTypes.SubType.HostSystem.id + " AND t.type = '" + TopologyEntityMembershipType.Vmware.name() + "'";

		}
	}

	/**
	 * Same grouping as EsxDependencyLoader, but the SQL constrains the child's subtype, so it
	 * yields each parent with its HostSystem children.
	 */
	private static class VcenterDependencyLoader extends JdbcQuery<Map<Long, Set<Long>>> {
		@Override
		protected Map<Long, Set<Long>> buildResult(ResultSet rs) throws SQLException {
			Map<Long, Set<Long>> result = new HashMap<Long, Set<Long>>();
			while (rs.next()) {
				Long parent = rs.getLong(1);
				Long child = rs.getLong(2);
				Set<Long> children = result.get(parent);
				if (children == null) {
					children = new HashSet<Long>();
					result.put(parent, children);
				}
				children.add(child);
			}
			return result;
		}

		@Override
		public String getSql() {
			return "SELECT parent_host_id, child_host_id" + " FROM topology_entities t, entity e" + " WHERE e.entity_subtype_id = " + EntitySubTypes.SubType.HostSystem.id
					+ " AND t.child_host_id = e.entity_id" + " AND t.type = '" + TopologyEntityMembershipType.Vmware.name() + "'";
		}
	}
}
