/*
 * Decides whether the host check behind an entity has gone stale, meaning its last check is more
 * than 60 seconds old, and wraps a stale one as an ERDCEvent. An entity without its own host check
 * but known as a VMware object falls back to the host check of its parent virtual center through a
 * recursive call. getStaleParents applies the same test to every parent in a topology tree and
 * keeps only the stale results.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.base.entity.sla.BasicErdcInstanceWithCurrentStatusLoader;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.topology.TopologyTreeWithEntityStatus;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectLoader;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

public class StaleEntityStatusDetector {
	
	public ERDCEvent getStaleHostCheck(Long hostId, Session session) {
		Long hostCheckId = getHostCheckId(hostId, session);
		
		if (hostCheckId != null) {
			return getStaleHostCheckEvent(hostCheckId, session); 
		}
		
		// Reached only when the entity has no host check; the VMware lookup reads the shared
		// VirtualCenterCollection rather than the session.
		VmwareObject vmwareObject = loadHostAsVmwareObject(hostId);
		if (isVmwareSystemExist(vmwareObject)) {
			VirtualCenter virtualCenter = getParentVirtualCenterOf(vmwareObject, session);
			// Recurses with the virtual center's entity id, so the answer comes from that center's
			// host check or its own fallback.
			return getStaleHostCheck(virtualCenter.getEntityId(), session);
		}
		
		// Null here means no host check and not a VMware object.
		return null;
	}
	
	private VirtualCenter getParentVirtualCenterOf(VmwareObject vmwareObject, Session session) {
		Long parentVirtualCenterId = vmwareObject.getVirtualCenterVmwareId();
		VmwareObjectLoader<VirtualCenter> loader = new VmwareObjectLoader<VirtualCenter>();
		loader.setId(parentVirtualCenterId);
		return loader.execute(session);
	}

	private boolean isVmwareSystemExist(VmwareObject vmwareObject) {
		return vmwareObject != null;
	}

	private VmwareObject loadHostAsVmwareObject(Long hostId) {
		return VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(hostId);
	}

	public Set<ERDCEvent> getStaleParents(Long hostId, TopologyTreeWithEntityStatus topologyTree, Session session) {
		Set<Long> parents = topologyTree.getParentsOf(hostId);
		Set<ERDCEvent> staleHostChecks = new HashSet<ERDCEvent>();
		for (Long parent : parents) {
			ERDCEvent staleHostCheck = getStaleHostCheck(parent, session);
			// Null from getStaleHostCheck covers both fresh checks and parents with no resolvable
			// host check, so neither is added.
			if (isHostCheckStale(staleHostCheck)) 
				staleHostChecks.add(staleHostCheck);
		}
		return staleHostChecks;
	}
	
	private boolean isHostCheckStale(ERDCEvent staleHostCheck) {
		return staleHostCheck != null;
	}

	private ERDCEvent getStaleHostCheckEvent(Long instanceId, Session session) {
		ErdcInstance instance = getInstanceWithCurrentStatus(instanceId, session);
		
		if (isHostCheckStale(instance)) 
			return getEvent(instance);
		return null;
	}
	
	private Long getHostCheckId(Long entityId, Session session) {
		HostCheckIdLoaderByEntityId loader = new HostCheckIdLoaderByEntityId();
		loader.setEntityId(entityId);
		return loader.execute(session);
	}
	
	private ErdcInstance getInstanceWithCurrentStatus(Long hostCheckId, Session session) {
		BasicErdcInstanceWithCurrentStatusLoader loader = new BasicErdcInstanceWithCurrentStatusLoader();
		return loader.load(hostCheckId, session);
	}
	
	private boolean isHostCheckStale(ErdcInstance hostCheck) {
		ErdcCurrentStatus hostCheckStatus = hostCheck.getCurrentStatus();
		Calendar lastCheck = hostCheckStatus.getLastCheck();
		Calendar freshnessThreshold = getFreshnessThreshold();
		// Calendar.before is strict: with the threshold at now minus 60 seconds, a check 90
		// seconds ago is stale and one 30 seconds ago is not.
		return lastCheck.before(freshnessThreshold);
	}
	
	private Calendar getFreshnessThreshold() {
		Calendar now = Calendar.getInstance();
		now.add(Calendar.SECOND, -60);
		return now;
	}
	
	private ERDCEvent getEvent(ErdcInstance hostCheck) {
		ErdcInstanceWrapper hostCheckWrapper = new ErdcInstanceWrapper(hostCheck);
		return new ERDCEvent(hostCheckWrapper);
	}

}
