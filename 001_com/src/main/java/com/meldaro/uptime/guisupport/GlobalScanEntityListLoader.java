/*
 * Builds the Global Scan list for a comma-separated string of entity ids, giving one
 * GlobalScanEntity per host with its status, latest performance sample, per-instance state counts
 * and recent outage times. setEntities must be called before load. load first fetches the host
 * status map and the recent aggregates, then builds one entity per host, then attaches instance
 * states, then outages. Each step reads maps filled by the one before it: hosts read statusMap and
 * recentAggregates, instances look hosts up in hostmap, and outages look entities up in
 * instancemap. For that reason the order of steps in load cannot change.
 */
package com.meldaro.uptime.guisupport;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.display.chart.LastDayOfOutagesLoader;
import com.meldaro.uptime.base.entity.GlobalScanHostStatusMapLoader;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostMonitoredByIdStringListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.performance.statistics.Aggregate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Loads all entities on the screen and gathers all info needed to display them.
 */
public class GlobalScanEntityListLoader extends Loader<List<GlobalScanEntity>> {
	
	//the ids of the entities to load
	private String entities;

	/**
	 * Result of the current load; it is replaced on every call, so entities from an earlier call
	 * are not kept.
	 */
	private List<GlobalScanEntity> list;
	private boolean isAcknowledgedSeparate;
	/**
	 * Maps an instance id to every entity holding that instance, so an outage can be posted to
	 * each of them; a set keeps the same entity once even if an instance row repeats.
	 */
	private Map<Long, Set<GlobalScanEntity>> instancemap;
	/**
	 * Host id to its entity, filled by processHosts; instance rows whose host is absent here are
	 * dropped.
	 */
	private Map<Long, GlobalScanEntity> hostmap;
	private Map<Long, Aggregate> recentAggregates;
	private Map<Long, String> statusMap;
	
	public void setEntities(String entities){	
		this.entities = entities;
	}
	
	public List<GlobalScanEntity> load(Session session){
		list = new ArrayList<GlobalScanEntity>();
		
		// Only an exact empty string counts as no entities; the returned list is then empty and
		// none of the maps are built.
		if(noEntities()){
			return list;
		}
		
		isAcknowledgedSeparate = Uptime.getConfiguration().isAcknowledgedSeparate();
		instancemap = new HashMap<Long, Set<GlobalScanEntity>>();
		processStatuses();
		processLatestSamples();
		processHosts(session);
		processInstances(session);
		processOutages();
		return list;
	}
	
	private void processLatestSamples(){
		RecentAggregatesMapLoader loader = new RecentAggregatesMapLoader();
		recentAggregates = loader.load();
	}
	
	private void processStatuses() {
		GlobalScanHostStatusMapLoader loader = new GlobalScanHostStatusMapLoader();
		statusMap = loader.load();
	}
	
	private void processHosts(Session session) {
		// The hosts are sorted by display name, and the result list keeps that order because
		// entities are appended in this loop.
		List<UptimeHost> hosts = loadHosts(session, entities);
		ErdcBaseMap map = getErdcBaseMap(session);
		hostmap = new HashMap<Long, GlobalScanEntity>();
		
		for(UptimeHost host : hosts){
			processHost(session, host, map);
		}
	}

	private ErdcBaseMap getErdcBaseMap(Session session) {
		ErdcBaseMapLoader loader = new ErdcBaseMapLoader();
		loader.setConnectorFromSession(session);
		ErdcBaseMap map = loader.execute();
		return map;
	}

	public List<UptimeHost> loadHosts(Session session, String entities) {
		List<String> splits = splitUpEntities(entities);
		List<UptimeHost> hosts = new ArrayList<UptimeHost>();
		UptimeHostMonitoredByIdStringListLoader hostListLoader = new UptimeHostMonitoredByIdStringListLoader();
		hostListLoader.setConnectorFromSession(session);
		for(String entityIds : splits){
			hostListLoader.setVisibleEntityIds(entityIds);
			hosts.addAll(hostListLoader.execute());
		}
		EntityListSorter sorter = new EntityListSorter();
		sorter.sortByDisplayName(hosts);
		return hosts;
	}
	
	private List<String> splitUpEntities(String entities) {
		EntityListSplitter splitter = new EntityListSplitter();
		// The id string is cut by EntityListSplitter with an argument of 800; each resulting piece
		// is queried on its own and the results are merged.
		List<String> splits = splitter.split(entities, 800);
		return splits;
	}

	private void processHost(Session session, UptimeHost host, ErdcBaseMap map){
		GlobalScanEntity gsEntity = new GlobalScanEntity(host, map);
		Long hostId = host.getHostId();

		String hostStatus = statusMap.get(hostId);
		gsEntity.setEntityStatus(hostStatus);
		
		setAggregateData(session, host, gsEntity, recentAggregates.get(hostId));
		
		// For a host where isServiceLevelAgreement is true, the host's own status is also counted
		// as one state, alongside any instance states added later.
		if(soleErdcIsHidden(host)){
			gsEntity.addState(hostStatus);
		}

		hostmap.put(hostId, gsEntity);
		list.add(gsEntity);
	}
	
	private boolean soleErdcIsHidden(UptimeHost host) {
		return host.isServiceLevelAgreement();
	}
	
	private void processInstances(Session session) {
		GlobalScanInstanceInfoLoader loader = new GlobalScanInstanceInfoLoader();
		List<String> entitySplits = splitUpEntities(entities);
		for(String split : entitySplits){
			loader.setEntities(split);
			
			List<GlobalScanInstanceInfo> infoList = loader.load();
			
			for(GlobalScanInstanceInfo info : infoList){
				GlobalScanEntity gsEntity = hostmap.get(info.getHostId());
				if(gsEntity == null){
					continue;
				}
				addEntityToInstanceMap(info.getInstanceId(), gsEntity);
				// Hidden instances still enter instancemap, so their outages are counted, but they
				// add no state count.
				if(!info.isHidden()){
					gsEntity.addState(getModifiedState(info.getStateString(), info.isAcknowledged()));
				}
			}
		}
	}
	
	private void addEntityToInstanceMap(Long instanceId, GlobalScanEntity gsEntity){
		Set<GlobalScanEntity> entitySet = instancemap.get(instanceId);
		if(entitySet == null){
			entitySet = new HashSet<GlobalScanEntity>();
			instancemap.put(instanceId, entitySet);
		}
		entitySet.add(gsEntity);
	}
	
	private String getModifiedState(String state, boolean acknowledged){
		String stateString = "";
		// With acknowledged-separate on, an acknowledged instance counts as ACK whatever its
		// status, so an acknowledged CRIT becomes ACK; otherwise the raw status is kept, even for
		// acknowledged items.
		if(acknowledged && isAcknowledgedSeparate){
			stateString = "ACK";
		} else {
			stateString = state;
		}
		return stateString;
	}
	
	private void processOutages(){
		LastDayOfOutagesLoader loader = new LastDayOfOutagesLoader();
		List<ServiceOutage> outages = loader.execute();
		for(ServiceOutage outage : outages){
			// Outages are matched by their ERDC id against instance ids. An outage on an instance
			// shared by several entities is added to each of them, and outages for instances that
			// were not loaded are skipped.
			Set<GlobalScanEntity> entities = instancemap.get(outage.getErdcId());
			if(entities == null){
				continue;
			}
			for(GlobalScanEntity gsEntity : entities){
				if(gsEntity != null){
					gsEntity.addOutage(outage.getTime());
				}
			}
		}
	}
	
	private void setAggregateData(Session session, UptimeHost host, GlobalScanEntity gsEntity, Aggregate aggregate){
		// A host with no recent aggregate gets no sample, which GlobalScanTest shows leaves
		// getHasPerformanceData false.
		if(aggregate == null){
			return;
		}
		gsEntity.setMostRecentSample(aggregate);
	}
	
	private boolean noEntities() {
		return "".equals(entities);
	}

	public static void main(String[] args){
		// Runs a load over a fixed id list and prints the resulting list.
		GlobalScanEntityListLoader loader = new GlobalScanEntityListLoader();
		String sampleList = "17,22,64,11,47,40,51,28,43,61,32,34,23,45,42,52,8,2,44,3,25,35,12,7,36,39,10,16,6,46,58,57,29,15,14,49,9,13,26,59,60,24,50,56,62,5,4,21,53,55,38,37,18,27,19,1,48,54,41,33,30,63,20,31";
		loader.setEntities(sampleList);
		List<GlobalScanEntity> list = loader.load();
		System.out.println(list);
	}
}
