/*
 * Keeps one process-wide registry of VirtualCenter objects loaded from the database. Each center
 * is indexed three ways: by vmware object id, by uuid, and from entity id to vmware object id.
 * startBackgroundTasks loads and registers the centers and reloads each inventory. It then starts
 * listeners and schedules agent discovery on the shared background scheduler, and attaches host
 * monitors on a daemon thread. The refresh methods reload centers from the database and swap the
 * registry entries, while the lookups search the registered centers and their inventories.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.BackgroundSchedulerFactory;
import com.meldaro.uptime.base.VirtualMachineAgentDiscoveryTask;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.erdc.esx.EsxErdcParameters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class VirtualCenterCollection {

	private static VirtualCenterCollection instance;
	/**
	 * Primary index; the object searches below iterate its values.
	 */
	private final Map<Long, VirtualCenter> vmwareIdToVirtualCenters;
	private final Map<String, VirtualCenter> uuidToVirtualCenters;
	/**
	 * Entity lookups go through this map and then vmwareIdToVirtualCenters, so add and remove must
	 * keep all three maps in step.
	 */
	private final Map<Long, Long> entityIdToVmwareObjectIdMap;
	private final BackgroundSchedulerFactory.BackgroundScheduler scheduler;

	static {
		// The static initializer builds the singleton once, at class load, with a named scheduler
		// that every discovery task shares.
		BackgroundSchedulerFactory.BackgroundScheduler scheduler = BackgroundSchedulerFactory
				.createScheduler("vmware background tasks");
		instance = new VirtualCenterCollection(scheduler);
	}

	public static void startBackgroundTasks() {
		List<VirtualCenter> virtualCenters = loadVirtualCenters();
		// With no centers in the database, a background connection attempt with empty parameters
		// is started instead; with any centers it is skipped.
		if (virtualCenters.isEmpty()) {
			triggerInitialSlowCommunicatorServiceContentFetch();
		}
		// Two passes: every center is registered and reloaded before the second loop starts any
		// listener or discovery task.
		for (VirtualCenter vc : virtualCenters) {
			instance.add(vc);
			vc.reloadInventoryFromDB();
		}
		for (VirtualCenter vc : virtualCenters) {
			vc.startListener();
			scheduleAgentDiscovery(vc);
		}
		attachMissingHostSystemMonitors(virtualCenters);
	}

	private static void attachMissingHostSystemMonitors(List<VirtualCenter> virtualCenters) {
		Thread thread = new Thread(new MissingHostSystemMonitorsAttacher(virtualCenters));
		thread.setName("Missing Host Systems monitor attacher");
		thread.setDaemon(true);
		thread.start();
	}

	public void refreshVirtualCentersAndInventory() {
		// Copied into a new set because getAllVirtualCenters returns a live view. Every registered
		// center starts out marked for removal, and centers still in the database are taken off
		// the set, so only vanished ones are removed at the end.
		Collection<VirtualCenter> toRemove = new HashSet<VirtualCenter>(getAllVirtualCenters());
		for (VirtualCenter vc : loadVirtualCenters()) {
			vc.reloadInventoryFromDB();

			// Matched by vmware object id, and the old instance is removed by its own keys before
			// the fresh one is added, so a changed uuid or entity id leaves no stale key behind.
			VirtualCenter old = instance.getVirtualCenterByVmwareId(vc.getVmwareObjectId());
			if (old != null) {
				instance.remove(old);
				toRemove.remove(old);
			}

			instance.add(vc);
		}
		for (VirtualCenter vc : toRemove) {
			instance.remove(vc);
		}
	}

	private static List<VirtualCenter> loadVirtualCenters() {
		VirtualCenterListLoader loader = new VirtualCenterListLoader();
		return loader.execute();
	}

	public void refreshVirtualCenterAndInventory(Long entityId) {
		// Looked up before loading, so the old entry is still removed when the loader finds no
		// center for this entity id.
		VirtualCenter toRemove = instance.getVirtualCenterByEntityId(entityId);

		VirtualCenter vc = loadVirtualCenter(entityId);
		if (vc != null) {
			vc.reloadInventoryFromDB();

			if (toRemove != null) {
				instance.remove(toRemove);
				// Cleared so the final block cannot call remove with keys that may now belong to
				// the newly added center.
				toRemove = null;
			}

			instance.add(vc);
		}

		if (toRemove != null) {
			instance.remove(toRemove);
		}
	}

	private static VirtualCenter loadVirtualCenter(Long entityId) {
		VirtualCenterByEntityIdLoader loader = new VirtualCenterByEntityIdLoader();
		loader.setEntityId(entityId);
		return loader.execute();
	}

	private VirtualCenterCollection(BackgroundSchedulerFactory.
			BackgroundScheduler scheduler) {
		this.scheduler = scheduler;
		vmwareIdToVirtualCenters = new HashMap<Long, VirtualCenter>();
		uuidToVirtualCenters = new HashMap<String, VirtualCenter>();
		entityIdToVmwareObjectIdMap = new HashMap<Long, Long>();
	}

	public static synchronized VirtualCenterCollection getInstance() {
		return instance;
	}

	/**
	 * Schedules one discovery task after the center's VM discovery interval, converted to seconds;
	 * for example, an interval of five minutes delays the run by 300 seconds.
	 */
	public static void scheduleAgentDiscovery(VirtualCenter vc) {
		VirtualMachineAgentDiscoveryTask agentDiscoveryTask = new VirtualMachineAgentDiscoveryTask(vc, instance.scheduler);
		TimeInterval discoveryInterval = getDiscoveryInterval(vc);
		instance.scheduler.schedule(agentDiscoveryTask, discoveryInterval.asSeconds(), TimeUnit.SECONDS);
	}

	private static TimeInterval getDiscoveryInterval(VirtualCenter virtualCenter) {
		VirtualCenterSettings settings = virtualCenter.getSettings();
		return settings.getVmDiscoveryInterval();
	}

	private static void triggerInitialSlowCommunicatorServiceContentFetch() {
		// Any exception from openSession is swallowed, and the daemon flag keeps this thread from
		// holding the JVM open.
		Thread thread = new Thread() {
			@Override
			public void run() {
				EsxErdcParameters params = new EsxErdcParameters(null, "", "");
				EsxCommunicator communicator = new EsxCommunicator();
				communicator.setParameters(params);
				try {
					communicator.openSession();
				} catch (Exception e) {
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
	}


	/**
	 * A later add with the same uuid, vmware id or entity id overwrites the earlier value in that
	 * map.
	 */
	protected void add(VirtualCenter vc) {
		uuidToVirtualCenters.put(vc.getUuid(), vc);
		vmwareIdToVirtualCenters.put(vc.getVmwareObjectId(), vc);
		entityIdToVmwareObjectIdMap.put(vc.getEntityId(), vc.getVmwareObjectId());
	}

	/**
	 * This is the live values view of the uuid map, not a copy.
	 */
	public Collection<VirtualCenter> getAllVirtualCenters() {
		return uuidToVirtualCenters.values();
	}

	public VirtualCenter getVirtualCenterByEntityId(Long entityId) {
		// An unknown entity id yields a null vmwareId, and HashMap.get(null) then returns null.
		Long vmwareId = entityIdToVmwareObjectIdMap.get(entityId);
		return getVirtualCenterByVmwareId(vmwareId);
	}

	public VirtualCenter getVirtualCenterByUuid(String uuid) {
		return uuidToVirtualCenters.get(uuid);
	}

	public VirtualCenter getVirtualCenterByVmwareId(Long vmwareId) {
		return vmwareIdToVirtualCenters.get(vmwareId);
	}

	public VmwareObject getVmwareObjectByVmwareObjectId(Long vmwareObjectId) {
		if (vmwareObjectId == null) {
			return null;
		}
		List<VmwareObject> vmwareObjectsByVmwareObjectIds = getVmwareObjectsByVmwareObjectIds(Arrays.asList(vmwareObjectId));
		if (!vmwareObjectsByVmwareObjectIds.isEmpty()) {
			return vmwareObjectsByVmwareObjectIds.get(0);
		}
		return null;
	}

	/**
	 * Linear scan of every center and its inventory, with the ids hashed for membership tests.
	 * Results follow map iteration order, not the order of the input ids.
	 */
	public List<VmwareObject> getVmwareObjectsByVmwareObjectIds(Collection<Long> vmwareObjectIds) {
		if (vmwareObjectIds == null) {
			return new ArrayList<VmwareObject>();
		}

		List<VmwareObject> result = new ArrayList<VmwareObject>(vmwareObjectIds.size());
		HashSet<Long> vmwareObjectIdsHashed = new HashSet<Long>(vmwareObjectIds);
		for (VirtualCenter vc : vmwareIdToVirtualCenters.values()) {
			if (vmwareObjectIdsHashed.contains(vc.getVmwareObjectId())) {
				result.add(vc);
			}
			for (VmwareObject child : vc.getInventory()) {
				if (vmwareObjectIdsHashed.contains(child.getVmwareObjectId())) {
					result.add(child);
				}
			}
		}
		return result;
	}

	/**
	 * Returns the first match in map iteration order, checking each center before its inventory.
	 */
	public VmwareObject getVmwareObjectByEntityId(Long entityId) {
		if (entityId == null) {
			return null;
		}
		for (VirtualCenter vc : vmwareIdToVirtualCenters.values()) {
			if (entityId.equals(vc.getEntityId())) {
				return vc;
			}
			for (VmwareObject vmwareObject : vc.getInventory()) {
				if (entityId.equals(vmwareObject.getEntityId())) {
					return vmwareObject;
				}
			}
		}
		return null;
	}

	public void remove(VirtualCenter virtualCenter) {
		vmwareIdToVirtualCenters.remove(virtualCenter.getVmwareObjectId());
		uuidToVirtualCenters.remove(virtualCenter.getUuid());
		entityIdToVmwareObjectIdMap.remove(virtualCenter.getEntityId());
	}

}
