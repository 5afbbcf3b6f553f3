/*
 * Builds the global scan rows for a comma-separated list of entity ids in several ordered passes
 * over shared maps. First it loads the hosts sorted by display name, the saved status of each
 * monitor, and the newest performance sample per host. Each host then becomes a GlobalScanEntity,
 * which carries a derived status and its performance data and is indexed by host id in hostmap.
 * Each monitored service instance is linked to its host's entity in instancemap, and its state is
 * added to that entity's counts. Finally, outages from the last day are routed through instancemap
 * so each affected entity can count them by age.
 */
package com.meldaro.uptime.guisupport;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.display.chart.LastDayOfOutagesLoader;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.GlobalScanEntityStatusMapLoader;
import com.meldaro.uptime.base.entity.LatestDataSample;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostMonitoredByIdStringListLoader;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.performance.statistics.GlobalScanPerfInfo;
import com.meldaro.uptime.erdc.performance.statistics.LatestDataSampleLoader;
import com.meldaro.uptime.gui.ElementIcon;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.configuration.VirtualMachinePowerState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GlobalScanEntityListLoader extends Loader<List<GlobalScanEntity>> {
    
    /**
     * Comma-separated entity ids such as "12,34"; the empty string makes load return an empty
     * list.
     */
    private String entities;
    private Map<Long, GlobalScanEntity> hostmap;
    private Map<Long, Set<GlobalScanEntity>> instancemap;
    private List<GlobalScanEntity> list;
	private Map<Long, ErdcSavedState> statusMap;
	private Map<Long, GlobalScanPerfInfo> recentPerformanceSamples;
    /**
     * Read from the configuration on each load. When true, acknowledged instances are counted as
     * "ACK" instead of under their own state.
     */
    private boolean isAcknowledgedSeparate;
    
    public void setEntities(String entities) {
        this.entities = entities;
    }
    
    /**
     * Each pass needs maps built earlier: processHost reads statusMap and
     * recentPerformanceSamples, processInstances needs hostmap, and processOutages needs
     * instancemap. Reordering the calls leaves those maps null or stale. The result list is
     * created anew on every call, and processHost fills it.
     */
    @Override
    public List<GlobalScanEntity> load(Session session) {
    	list = new ArrayList<GlobalScanEntity>();
    	// Only the empty string short-circuits. A null list falls through, and extractIds turns it
    	// into an empty id list.
    	if (noEntities()) {
    		return list;
    	}
    	
    	isAcknowledgedSeparate = Uptime.getConfiguration().isAcknowledgedSeparate();
    	
    	List<UptimeHost> hosts = loadHosts(session, entities);

    	instancemap = new HashMap<Long, Set<GlobalScanEntity>>();
    	
    	processStatuses(session);
    	processLatestSamples(hosts, session);
    	processHosts(hosts, session);
    	processInstances(session);
    	processOutages(session);

        return list;
    }

	private void processLatestSamples(List<UptimeHost> hosts, Session session) {
		RecentGlobalScanPerfInfoMapLoader loader = new RecentGlobalScanPerfInfoMapLoader(hosts);
		recentPerformanceSamples = loader.load(session);
	}

	private void processStatuses(Session session) {
		GlobalScanEntityStatusMapLoader loader = new GlobalScanEntityStatusMapLoader();
		statusMap = loader.execute(session);
	}
	
	private void processHosts(List<UptimeHost> hosts, Session session) {
		ErdcBaseMap map = getErdcBaseMap(session);
		hostmap = new HashMap<Long, GlobalScanEntity>();
		for (UptimeHost host : hosts) {
			processHost(host, map);
		}
	}

	private ErdcBaseMap getErdcBaseMap(Session session) {
		ErdcBaseMapLoader loader = new ErdcBaseMapLoader();
		loader.setConnectorFromSession(session);
        ErdcBaseMap map = loader.execute();
		return map;
	}
    
    public List<UptimeHost> loadHosts(Session session, String entities) {
    	List<Long> entityIds = extractIds(entities);
    	List<UptimeHost> hosts = new ArrayList<UptimeHost>();
    	
    	UptimeHostMonitoredByIdStringListLoader hostListLoader = new UptimeHostMonitoredByIdStringListLoader();
    	hostListLoader.setConnectorFromSession(session);
    	hostListLoader.setEntityIds(entityIds);
    	hosts.addAll(hostListLoader.execute());
    	
    	EntityListSorter sorter = new EntityListSorter();
    	sorter.sortByDisplayName(hosts);
    	return hosts;
    }
    
    private VmwareObject getVmwareObject(Long entityId) {
    	return VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(entityId);
	}
    
    /**
     * Splits on commas with no trimming, so "12,34" gives [12, 34]. "12, 34" makes Long.valueOf
     * throw NumberFormatException. Null or empty input gives an empty list.
     */
    private List<Long> extractIds(String entities) {
    	if (entities == null || entities.isEmpty()){
    		return new ArrayList<Long>();
    	}
        String[] ids = entities.split(",");
        List<Long> entitiesIdsList = new ArrayList<Long>();
        
        for (String id : ids){
            entitiesIdsList.add(Long.valueOf(id));
        }
        return entitiesIdsList;
    }
    
    /**
     * The entity status is set before the performance sample is applied, so that a maintenance
     * status can stop the data from being flagged. For LPAR/HMC hosts, the flag is then replaced
     * by whether any latest data sample exists.
     */
    private void processHost(UptimeHost host, ErdcBaseMap map) {
    	VmwareObject vmwareObject = getVmwareObject(host.getHostId());
        GlobalScanEntity gsEntity = new GlobalScanEntity(host, map);

        ElementIcon icon = ElementIcon.iconFor(host);
        gsEntity.setIcon(icon.getIcon());
        gsEntity.setPowerStateOverlayClass(icon.getOverlayClass());
        
        Long hostId = host.getHostId();
		ErdcSavedState hostStatus = statusMap.get(hostId);
		
        gsEntity.setEntityStatus(getHostStatus(vmwareObject, hostStatus));
        setPerformanceDataForEntities(gsEntity, recentPerformanceSamples.get(host.getHostId()));
        
        if (host.is(EntitySubTypes.SubType.LparHmc)) {
        	gsEntity.setHasPerformanceData(isLparHmcHasPerformance(hostId));
        }
        
        // Hosts that report as service level agreements add their own saved state to their counts,
        // as well as whatever their instances add later.
        if (soleErdcIsHidden(host)) {
            gsEntity.addState(hostStatus.getStringState());
        }
        
        hostmap.put(hostId, gsEntity);
        list.add(gsEntity);
    }
    
    /**
     * Checks run in order of precedence and the first match wins. A vsync failure comes first.
     * Next is a dependency-failure substate, reported as parent maintenance when the state is
     * MAINT and as topological failure otherwise. Then come powered-off and suspended virtual
     * machines, and last the plain saved state. For example, a powered-off VM whose monitor is in
     * dependency failure under MAINT shows "topological parent maintenance".
     */
    private String getHostStatus(VmwareObject vmwareObject, ErdcSavedState hostStatus){
    	if (isVsyncFailed(vmwareObject)) {
    		return "vsync failed";
    	}
    	if ("dependency failure".equals(hostStatus.getStringSubstate())){
    		if ("MAINT".equals(hostStatus.getStringState())){
    	    	return "topological parent maintenance";
    		}else{
    			return "topological failure";
    		}
    	}
    	if (isPoweredOff(vmwareObject)){
    		return "powered off";
    	}
    	if (isSuspended(vmwareObject)){
    		return "suspended";
    	}
    	return hostStatus.getStringState();
    }

    /**
     * True only for a VMware host system whose saved state equals the unknown-dependency-failure
     * state and whose virtual center's saved state is critical.
     */
    private boolean isVsyncFailed(VmwareObject vmwareObject) {
    	if (isHostSystem(vmwareObject) && isInUnknownDependencyDown(vmwareObject)) {
    		return isVsyncInCrit(vmwareObject);
    	}
    	return false;
    }

	private boolean isInUnknownDependencyDown(VmwareObject vmwareObject) {
		ErdcSavedState hostStatus = statusMap.get(vmwareObject.getUptimeHost().getHostId());
		return ErdcSavedState.UNKNOWN_DEPENDENCY_FAILURE.equals(hostStatus);
	}
    
	private boolean isVsyncInCrit(VmwareObject vmwareObject){
    	Long virtualCenterId = vmwareObject.getVirtualCenterVmwareId();
    	VirtualCenterCollection virtualCenterCollection = VirtualCenterCollection.getInstance();
    	VirtualCenter virtualCenter= virtualCenterCollection.getVirtualCenterByVmwareId(virtualCenterId);
    	
    	virtualCenter.getEntityId();
    	ErdcSavedState status = statusMap.get(virtualCenter.getEntityId());
    	return status.isCrit();
    }

	private boolean isHostSystem(VmwareObject vmwareObject) {
		return vmwareObject != null && vmwareObject.is(ManagedObjectType.HostSystem);
	}
	
	/**
	 * Only virtual machines have a power state; null and other VMware object types count as not
	 * powered off, and the same holds for suspended.
	 */
	private boolean isPoweredOff(VmwareObject vmwareObject){
		if (isVirtualMachine(vmwareObject)){
			return isPowerState((VirtualMachine)vmwareObject, VirtualMachinePowerState.Off);
		}
		return false;
	}

	private boolean isVirtualMachine(VmwareObject vmwareObject) {
		return vmwareObject != null && vmwareObject.is(ManagedObjectType.VirtualMachine);
	}
 
	private boolean isPowerState(VirtualMachine virtualMachine, VirtualMachinePowerState powerState) {
    	return virtualMachine.getConfiguration().getPowerState() == powerState;
    }

	private boolean isSuspended(VmwareObject vmwareObject) {
		if (isVirtualMachine(vmwareObject)){
			return isPowerState((VirtualMachine)vmwareObject, VirtualMachinePowerState.Suspended);
		}
		return false;
	}
    
    private Boolean isLparHmcHasPerformance(Long hostId) {
    	return isDataSampleAvailable(hostId);
    }

	/**
	 * Runs a separate query per host. The result only matters for whether a sample exists, not for
	 * its contents.
	 */
	private boolean isDataSampleAvailable(Long hostId) {
		LatestDataSampleLoader latestLoader = new LatestDataSampleLoader();
    	latestLoader.setHostId(hostId);
		LatestDataSample latestDataSample = latestLoader.execute();
		return latestDataSample != null;
	}

	private boolean soleErdcIsHidden(UptimeHost host) {
		return host.isServiceLevelAgreement();
	}

    /**
     * Rows whose host was not loaded are skipped. Hidden instances are still put in instancemap,
     * so their outages are counted, but their state is left out of the counts.
     */
    private void processInstances(Session session) {
        GlobalScanInstanceInfoLoader loader = new GlobalScanInstanceInfoLoader();
        List<Long> entitiesIdsList = extractIds(entities);
        loader.setEntities(entitiesIdsList);
        List<GlobalScanInstanceInfo> infoList = loader.execute(session);
        
        for (GlobalScanInstanceInfo info : infoList) {
        	GlobalScanEntity gsEntity = hostmap.get(info.getHostId());
        	if (gsEntity == null) {
        		continue;
        	}
        	
        	addEntityToInstanceMap(info.getInstanceId(), gsEntity);
        	
        	if (!info.isHidden()) {
        		gsEntity.addState(getModifiedState(info.getStateString(), info.isAcknowledged()));
        	}
        }
    }

    /**
     * Lazily creates the set for an instance id. Repeated rows for the same instance and entity
     * object collapse to one entry, so an outage is not counted twice for one entity.
     */
    private void addEntityToInstanceMap(Long instanceId, GlobalScanEntity gsEntity) {
    	Set<GlobalScanEntity> entitySet = instancemap.get(instanceId);
    	if (entitySet == null) {
    		entitySet = new HashSet<GlobalScanEntity>();
    		instancemap.put(instanceId, entitySet);
    	}
    	entitySet.add(gsEntity);
    }

    /**
     * Example: an acknowledged "CRIT" instance is counted as "ACK" when separation is on, and as
     * "CRIT" otherwise. Unacknowledged states always pass through unchanged.
     */
    private String getModifiedState(String state, boolean acknowledged) {
        String stateString = "";

        if (acknowledged && isAcknowledgedSeparate) {
            stateString = "ACK";
        } else {
            stateString = state;
        }
        return stateString;
    }
    
    /**
     * Outages are matched by monitor instance id. Outages whose instance has no entry in
     * instancemap, such as those on hosts outside the requested list, are ignored.
     */
    private void processOutages(Session session) {
    	LastDayOfOutagesLoader loader = new LastDayOfOutagesLoader();
    	List<ServiceOutage> outages = loader.execute(session);
    	for (ServiceOutage outage : outages) {
    		Set<GlobalScanEntity> entities = instancemap.get(outage.getErdcId());
    		if (entities == null) {
    			continue;
    		}
    		for (GlobalScanEntity gsEntity : entities) {
    			if (gsEntity == null) {
    				continue;
    			}
    			gsEntity.addOutage(outage.getTime());
    		}
    	}
    }
    
    /**
     * A host with no sample keeps the entity's default of no performance data, because
     * setMostRecentSample is never called with null from here.
     */
    private void setPerformanceDataForEntities(GlobalScanEntity gsEntity, GlobalScanPerfInfo performanceInfo) {
        if (performanceInfo == null) {
            return;
        }
        gsEntity.setMostRecentSample(performanceInfo);
    }
    
    private boolean noEntities() {
		return "".equals(entities);
	}

}
