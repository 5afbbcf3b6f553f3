/*
 * Models a vCenter server as a VmwareObject that owns its connection settings, an in-memory
 * inventory, a lazily reconnecting ERDC communicator and an optional inventory update listener. A
 * rescan sends a vSphere command message when no listener exists here. Otherwise it stops the
 * listener, reloads the inventory from the database and resumes listening. Most methods that touch
 * the communicator or listener are synchronized on the instance, so these sequences do not
 * interleave. Settings must be set before connecting, checking connectivity or reading the UUID.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.event.erdc.MaintenancesByHostLoader;
import com.meldaro.uptime.base.maintenance.MaintenanceChecker;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenance;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.vmware.messages.VsphereCommandType;
import com.meldaro.uptime.vmware.messages.client.VsphereCommandClient;
import com.meldaro.uptime.vmware.messages.client.VsphereCommandMessage;
import com.meldaro.uptime.vmware.update.InventoryUpdateListener;

import java.util.Set;

public class VirtualCenter extends VmwareObject {

	private VirtualCenterSettings settings;
	private VirtualCenterInventory inventory;
	private InventoryUpdateListener listener;

	private final EsxCommunicator communicator = new EsxCommunicator();

	public VirtualCenter() {
		setMorType(ManagedObjectType.VirtualCenter);
		inventory = new VirtualCenterInventory(this);
	}

	@Override
	protected EntitySubTypes.SubType getEntitySubType() {
		return EntitySubTypes.SubType.VirtualCenter;
	}

	public void setSettings(VirtualCenterSettings settings) {
		this.settings = settings;
	}

	public VirtualCenterSettings getSettings() {
		return settings;
	}

	public VirtualCenterInventory getInventory() {
		return inventory;
	}

	/**
	 * Delegates to settings, so it needs setSettings to have been called.
	 */
	public String getUuid() {
		return settings.getUuid();
	}

	/**
	 * A dropped connection is reopened before returning, but a failed reopen is only logged, so
	 * the caller may still get a disconnected communicator.
	 */
	public synchronized EsxCommunicator getCommunicator() {
		if (!communicator.isConnected())
			restartCommunicator();

		return communicator;
	}

	public synchronized boolean isListenerRunning() {
		return listener != null && listener.isRunning();
	}

	public synchronized void rescanInventory() {
		// Without a local listener the rescan is requested through a command message; in both
		// branches the in-memory inventory is then reloaded from the database.
		if(listener == null) {
			VsphereCommandClient client = new VsphereCommandClient();
			client.sendVsphereCommand(new VsphereCommandMessage(VsphereCommandType.RescanVirtualCenterInventory, getVmwareObjectId()));
            reloadInventoryFromDB();
		} else {
			// The listener is stopped before the reload and a new one is created after it, so no
			// update is applied while the inventory is being replaced.
			stopListener();
            reloadInventoryFromDB();
			startListener();
		}
    }

	public synchronized void restartCommunicator() {
		// Any open session is closed first, so the new session uses the current settings.
		if (communicator.isConnected())
			communicator.closeSession();

		try {
			communicator.setParameters(settings.getEsxErdcParameters());
			communicator.openSession();
		} catch (Exception e) {
			StackLogger.error(this, e, "Unable to connect to Virtual Center.");
		}
	}

	/**
	 * Loads the scheduled maintenances for this object's entity id and lets MaintenanceChecker
	 * decide whether they put it in maintenance.
	 */
	private boolean inMaintenance() {
		MaintenancesByHostLoader maintenanceLoader = new MaintenancesByHostLoader();
		maintenanceLoader.setHostId(getEntityId());

		Set<ScheduledMaintenance> maintenances = maintenanceLoader.load();

		return MaintenanceChecker.isInMaintenance(maintenances);
	}

	protected synchronized void reloadInventoryFromDB() {
        VirtualCenterInventoryPopulator populator = new VirtualCenterInventoryPopulator();
        populator.populateInventoryFromDB(this);
    }

    protected void setInventory(VirtualCenterInventory inventory) {
		this.inventory = inventory;
	}

	/**
	 * The listener is always replaced but started only outside maintenance, so isListenerRunning
	 * stays false during maintenance.
	 */
	protected synchronized void startListener() {
		listener = new InventoryUpdateListener(this);

        if(!inMaintenance()) {
            listener.start();
        }
    }

    public boolean isInventoryNew() {
        return inventory.isNew();
    }

    /**
     * Installs a fresh listener and processes one inventory update synchronously with the given
     * session, without starting the listener.
     */
    public synchronized void retrieveInventory(Session session) throws Exception {
        listener = new InventoryUpdateListener(this);
        listener.processNextInventoryUpdate(session);
    }

    public synchronized void rescanInventoryNow(Session session) throws Exception {
        // Same shape as rescanInventory, but it sends the RescanVirtualCenterInventoryNow command,
        // or else fetches one update at once before resuming listening.
        if(listener == null) {
            VsphereCommandClient client = new VsphereCommandClient();
            client.sendVsphereCommand(new VsphereCommandMessage(VsphereCommandType.RescanVirtualCenterInventoryNow, getVmwareObjectId()));
            reloadInventoryFromDB();
        } else {
            stopListener();
            reloadInventoryFromDB();
            retrieveInventory(session);
            continueListeningForInventoryChanges();
        }
    }

    public synchronized void continueListeningForInventoryChanges() {
        // Requires a listener to exist; it is started only if it is not already running.
        if(!listener.isRunning()) {
            listener.start();
        }
    }

    public synchronized void stopListener() {
		if (listener != null) {
			listener.stop();
		}
	}

    /**
     * Check if the user has entered the correct settings to be able to connect to the Virtual Center.
     *
     * @return true if we can connect, false otherwise
     */
    public boolean canConnect() {
        // A separate connector tests the settings without touching the shared communicator; only
        // VirtualCenterConnectionException yields false, and other exceptions propagate.
        try {
            VirtualCenterConnector connector = new VirtualCenterConnector();
            connector.checkConnection(settings.getEsxErdcParameters());
            return true;
        } catch (VirtualCenterConnectionException e) {
            return false;
        }
    }

    public boolean isVmwareSessionActive() {
        return communicator.isSessionActive();
    }


}
