/*
 * Pulls inventory changes from a VMware server and turns them into a queue of update commands. The
 * constructor registers the inventory property filter. Each process call waits for changes after
 * the last received version, merges truncated parts, builds the queue and runs it, then marks the
 * inventory as no longer new.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterInventory;
import com.vmware.vim25.UpdateSet;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class InventoryRetriever {

	private static final Logger logger = LogManager.getLogger(InventoryRetriever.class);
	private static final String Unpopulated_Version = "";

	private final EsxCommunicator communicator;
	private final VirtualCenter virtualCenter;
	/**
	 * This holds Unpopulated_Version until the first update set arrives; that state together with
	 * a non-new inventory is what marks a resync.
	 */
	private String inventoryUpdateVersion = Unpopulated_Version;

	public InventoryRetriever(VirtualCenter vc) {
		virtualCenter = vc;
		communicator = vc.getCommunicator();
		createPropertyFilter();
	}

	public void processNextInventoryUpdate() throws Exception {
		UpdateCommandQueue queue = waitForUpdates();
		Session session = SessionManager.getSession();
		try {
			session.beginTransaction();
			processUpdate(queue, session);
			// Commit happens only after every command has run. An exception skips the commit, but
			// the session is still closed.
			session.commit();
		} finally {
			session.close();
		}
	}

	/**
	 * The caller owns the session and its transaction here; nothing is begun, committed or closed.
	 */
	public void processNextInventoryUpdate(Session session) throws Exception {
		UpdateCommandQueue queue = waitForUpdates();
		processUpdate(queue, session);
	}

	private void processUpdate(UpdateCommandQueue queue, Session session) throws InventoryUpdateException {
		InventoryUpdateProcessor commandProcessor = new InventoryUpdateProcessor(queue);
		commandProcessor.process(session);
		VirtualCenterInventory inventory = virtualCenter.getInventory();
		// Marking after processing means commands in the first run still see a new inventory,
		// which HostSystemSaveCommand uses to leave alerts off.
		inventory.markInventoryNotNew(); // Inventory is no longer new after things have been processed.
		logger.debug("Processed Inventory version #" + inventoryUpdateVersion + " for " + virtualCenter.getDisplayName());
	}

	private UpdateCommandQueue waitForUpdates() throws Exception {
		boolean isResync = isResync();
		if (isResync()) {
			logger.info("Synchronizing inventory for " + virtualCenter.getDisplayName());
		}
		Collection<InventoryObjectUpdate> objectUpdates = getInventoryObjectUpdates();
		return createCommands(objectUpdates, isResync);
	}

	private UpdateCommandQueue createCommands(Collection<InventoryObjectUpdate> objectUpdates, boolean isResync) {
		UpdateCommandQueue queue = new UpdateCommandQueue();
		// On a resync, the obsolete-object deletion is queued first, ahead of the license,
		// topology and visibility commands. All object commands follow these.
		if (isResync) {
			queue.add(new DeleteObsoleteObjectsCommand(virtualCenter, queue, objectUpdates));
		}
		queue.addLicenseEvaluationCommand(virtualCenter);
		queue.addVmwareTopologyManagerCommand();
		queue.add(new VisibilityUpdateCommand());
		addObjectUpdateCommands(objectUpdates, queue);
		return queue;
	}

	private void addObjectUpdateCommands(Collection<InventoryObjectUpdate> objectUpdates, UpdateCommandQueue queue) {
		for (InventoryObjectUpdate objectUpdate : objectUpdates) {
			UpdateCommand command = objectUpdate.getCommand(virtualCenter, queue);
			queue.add(command);
		}
	}

	private Collection<InventoryObjectUpdate> getInventoryObjectUpdates() throws Exception {
		Collection<InventoryObjectUpdate> result = new ArrayList<>();
		UpdateSet updateSet;
		// Each truncated set is followed at once by another call with the newer version, so all
		// parts merge into one batch. For example, two truncated sets plus a final one yield one
		// list.
		do {
			updateSet = communicator.waitForUpdates(inventoryUpdateVersion);
			Collection<InventoryObjectUpdate> inventoryUpdates = parse(updateSet);
			result.addAll(inventoryUpdates);
			inventoryUpdateVersion = updateSet.getVersion();
		} while (truncated(updateSet));
		return result;
	}

	private Collection<InventoryObjectUpdate> parse(UpdateSet updateSet) {
		InventoryUpdateParser parser = new InventoryUpdateParser();
		return parser.parse(updateSet);
	}

	private boolean isResync() {
		return !virtualCenter.getInventory().isNew() && inventoryUpdateVersion.equals(Unpopulated_Version);
	}

	private boolean truncated(UpdateSet newUpdates) {
		// A null truncated flag counts as not truncated.
		return newUpdates.getTruncated() != null && newUpdates.getTruncated();
	}

	private void createPropertyFilter() {
		try {
			communicator.createFilter(communicator.getInventoryConfigPropertyFilterSpec());
		} catch (Exception e) {
			logger.debug("Failed to create Property filter spec for " + virtualCenter.getDisplayName());
		}
	}

	public void cancelWaitForUpdates() throws Exception {
		communicator.cancelWaitForUpdates();
	}
}
